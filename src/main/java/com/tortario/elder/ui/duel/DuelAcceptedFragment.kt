/*
 * Shows the pre-duel screen where both players confirm they are ready, then starts round 1. The
 * host collects messages from the client and the client collects messages from the server. Each
 * side's ready button lowers a flag and sends a message. On the host, the two flags combine into a
 * signal that fires once both are lowered; it announces round 1 and then navigates to it. The
 * client navigates instead when the host's StartRound arrives, and the toolbar and both wand cards
 * are bound from the view model's players.
 */
package com.tortario.elder.ui.duel

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.tortario.analytics.WizardProfile
import com.tortario.common.extensions.tintBackground
import com.zalrevik.databinding.FragmentDuelAcceptedBinding
import com.zalrevik.databinding.WandCardBinding
import com.tortario.elder.devices.WandType
import com.tortario.elder.utils.navigateSlide
import com.tortario.multiplayer.GameManager
import com.tortario.multiplayer.model.Message
import com.tortario.multiplayer.model.Participant
import com.tortario.multiplayer.model.Score
import com.tortario.network.elder.model.Spell
import com.wb.goog.magiccasterwand.R
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import coil.load

class DuelAcceptedFragment : HiltDuelAcceptedFragmentBase<FragmentDuelAcceptedBinding>(FragmentDuelAcceptedBinding::inflate) {

    private val viewModel: DuelViewModel by activityViewModels()

    @Inject
    lateinit var gameManager: GameManager

    /**
     * A flag is true until its player confirms and false afterwards. On the host, localReady
     * tracks the host's own press and opponentReady tracks the client's ReadyForDuel. On the
     * client, only opponentReady is lowered, by its own press.
     */
    private val localReady: MutableStateFlow<Boolean> = MutableStateFlow(true)
    private val opponentReady: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /**
     * Emits true only on the host and only while both flags are false, in either order. For
     * example, the host presses (local becomes false) and then ReadyForDuel arrives (opponent
     * becomes false), giving true. isHost is read each time the lambda runs.
     */
    private val readyToDuel: Flow<Boolean> = localReady
        .combine(opponentReady) { l, r ->
            !l && !r && viewModel.isHost
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.isPlayable = false

        if (viewModel.isHost) {
            // Only the host shuffles the spell list that openRound indexes into.
            viewModel.shuffleSpells()
        }

        setupObservers()
        setupToolbar()
    }

    private fun setupObservers() {
        readyToDuel
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                if (it) {
                    // Raise both flags again so a later restart of this collector does not reopen round 1.
                    localReady.value = true
                    opponentReady.value = true

                    // Round 1 starts from a fresh Score. The same instance is sent to the client
                    // and passed to the local navigation.
                    val currentScore = Score()

                    gameManager.sendMessage(
                        Message.StartRound(
                            1,
                            currentScore
                        )
                    )

                    // Open the first round locally after a short delay
                    lifecycleScope.launch {
                        // Navigation happens 100 ms after StartRound has been handed to
                        // gameManager.
                        delay(100L)
                        openRound(score = currentScore, round = 1)
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        with(binding.btnReady) {
            if (viewModel.isHost) {
                observeClientMessages()
            } else {
                observeServerMessages()
            }

            setOnClickListener {
                // Disabling the button after the first press stops either side from sending its
                // ready message twice.
                isClickable = false
                isFocusable = false
                text = getString(R.string.duel_waiting)

                trackDuelAnalytics()

                if (viewModel.isHost) {
                    sendWaitingToStart()
                } else {
                    sendReadyForDuel()
                }
            }
        }
    }

    private fun sendWaitingToStart() {
        localReady.value = false

        // Here localReady is always false. opponentReady shows whether the client's ReadyForDuel
        // has already arrived.
        gameManager.sendMessage(Message.WaitingToStartDuel(localReady.value, opponentReady.value))
    }

    private fun trackDuelAnalytics() {
        val wizardProfile = WizardProfile(
            level = viewModel.participant.level.toString(),
            house = viewModel.participant.house.toString(),
            wandType = viewModel.participant.wandType.toString()
        )
        analyticsHelper.track(
            if (viewModel.isHost)
                "Duel Hosted"
            else
                "Duel Joined",
            wizardProfile
        )
    }

    private fun sendReadyForDuel() {
        // On the client this only records the local press. readyToDuel never fires here because
        // isHost is false.
        opponentReady.value = false

        gameManager.sendMessage(Message.ReadyForDuel())
    }

    private fun openRound(round: Int, score: Score) {
        navigateSlide(
            DuelAcceptedFragmentDirections.createDuelAcceptedAction(
                round,
                score,
                viewModel.shuffledSpells.getOrNull(round - 1)
            )
        )
    }

    private fun observeServerMessages() {
        gameManager.messagesFromServer
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                when (it) {
                    is Message.StartRound -> {
                        // The client opens the round and score sent by the host, not values of its
                        // own.
                        openRound(
                            score = it.score,
                            round = it.round
                        )
                    }
                    else -> Unit
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeClientMessages() {
        gameManager.messagesFromClient
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                when (it) {
                    is Message.ReadyForDuel -> {
                        // Lowering this flag completes readyToDuel if the host has already
                        // pressed. The host then sends both flags back to the client.
                        opponentReady.value = false

                        gameManager.sendMessage(
                            Message.WaitingToStartDuel(
                                localReady.value,
                                opponentReady.value
                            )
                        )
                    }
                    else -> Unit
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        navigateWithTransitions(
            navDirections = DuelAcceptedFragmentDirections.createSpellDetailAction(spell),
            transitionViews = transitionViews
        )
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            setRightCtaOnClickListener {
                handleBackPressed()
            }

            applyWandStatus(wandStatus)
        }

        bindParticipant(true, viewModel.currentPlayer, binding.local)
        bindParticipant(false, viewModel.opponentPlayer, binding.opponent)
    }

    private fun bindParticipant(local: Boolean, participant: Participant, u: WandCardBinding) {
        val style = viewModel.resolveHouseStyle(participant.house)

        if (local) {
            u.txtName.text = getString(R.string.local_name)
            // With no connected wand, the local card falls back to the HONOURABLE type's name.
            u.txtWandName.text = getString((wandManager.wand?.type ?: WandType.HONOURABLE).stringId)
            u.avatar.load(R.drawable.duel_client_avatar)
            binding.smokeLocal.load(style.houseSmoke)
        } else {
            u.txtName.text = participant.firstname
            // Only the first character is title-cased. A null wandType leaves the text null.
            u.txtWandName.text =
                participant.wandType?.replaceFirstChar { it.titlecaseChar() }

            u.avatar.load(R.drawable.duel_server_avatar)
            binding.smokeOpponent.load(style.houseSmoke)
        }

        u.house.load(style.houseLogo)

        // The house colour resource is resolved to a colour int for the avatar filter. The two
        // circles below take the resource id directly through tintBackground.
        val color = ContextCompat.getColor(
            requireContext(),
            style.houseColor
        )
        u.avatar.setColorFilter(color)

        // Logo background
        u.circleAvatar.tintBackground(style.houseColor)
        u.circleHouse.tintBackground(style.houseColor)
    }
}
