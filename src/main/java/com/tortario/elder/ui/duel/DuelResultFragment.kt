/*
 * On view creation it marks the duel playable, fills the title and scores from navArgs, logs the
 * match, plays the round sound and then listens on one channel: the host reads messagesFromClient
 * and the client reads messagesFromServer. Two MutableStateFlows hold the rematch flags, and their
 * combination sends AcceptRematch and navigates, on the host only. The buttons send
 * ReadyForRematch or WaitingForRematch, or DeclineRematch before finishing the activity. Every
 * collection runs through flowWithLifecycle in the view's lifecycle scope, so it stops with the
 * view.
 */
package com.tortario.elder.ui.duel

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.tortario.analytics.MatchResult
import com.tortario.analytics.WizardProfile
import com.tortario.elder.utils.navigateSlide
import com.tortario.multiplayer.GameManager
import com.tortario.multiplayer.model.Message
import com.tortario.multiplayer.model.Participant
import com.tortario.network.elder.model.Spell
import com.wb.goog.magiccasterwand.R
import com.zalrevik.databinding.FragmentDuelResultBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Shows who won the duel and offers a rematch. As on the ready-up screen, the host keeps both
 * players' flags and starts the rematch once both asked for it; leaving declines it.
 */
@AndroidEntryPoint
class DuelResultFragment :
    HiltDuelResultFragmentBase<FragmentDuelResultBinding>(FragmentDuelResultBinding::inflate) {

    /**
     * Assigned after construction, so the constructor must not read it.
     */
    @Inject
    lateinit var gameManager: GameManager

    /**
     * Scoped to the activity, so host role, players and round flags are shared with the other duel
     * screens and kept across the rematch navigation.
     */
    private val viewModel: DuelViewModel by activityViewModels()

    private val navArgs by navArgs<DuelResultFragmentArgs>()

    /**
     * True until that player asks for a rematch, the meaning WaitingForRematch carries.
     */
    private val waitingForLocal = MutableStateFlow(true)
    /**
     * Same meaning for the opponent: on the host it turns false on ReadyForRematch, and on the
     * client it mirrors waitingForHost.
     */
    private val waitingForOpponent = MutableStateFlow(true)

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        navigateWithTransitions(DuelResultFragmentDirections.actionToSpellDetail(spell), transitionViews)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The duel is over: leaving needs no confirmation and a lost opponent no longer ends it.
        viewModel.isPlayable = true

        setupViews()
        trackDuelEnded()
        soundFxHelper.playSoundRes(viewModel.computeRoundPoints(navArgs.didHostWin))

        // Each side listens only to the other side's messages.
        if (viewModel.isHost) observeClientMessages() else observeServerMessages()

        // Only the host starts the rematch; the client follows on AcceptRematch.
        waitingForLocal
            .combine(waitingForOpponent) { local, opponent -> !local && !opponent && viewModel.isHost }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                // True only on the host and once both flags are false. For example, the host taps
                // rematch (local false), then ReadyForRematch arrives (opponent false), and the
                // host sends AcceptRematch and navigates.
                if (it) {
                    gameManager.sendMessage(Message.AcceptRematch())
                    startRematch()
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupViews() = with(binding) {
        applyWandStatus(toolbar.wandStatus)

        title.text = getString(
            if (viewModel.checkWinner(navArgs.didHostWin)) R.string.duel_result_win else R.string.duel_result_loss
        )

        val score = navArgs.score
        // Scores are list sizes, with each side's own score first. For example, with 3 spells in
        // server and 2 in client, the host shows 3 against 2 and the client shows 2 against 3.
        scoreView.txtLocalScore.text =
            if (viewModel.isHost) score.server.size.toString() else score.client.size.toString()
        scoreView.txtOpponentScore.text =
            if (viewModel.isHost) score.client.size.toString() else score.server.size.toString()

        btnRematch.setOnClickListener {
            // One request per screen, like the ready button.
            btnRematch.isClickable = false
            btnRematch.text = getString(R.string.duel_waiting)
            waitingForLocal.value = false
            if (viewModel.isHost) {
                // The host sends its flags directly, while the client only announces readiness and
                // waits for the host's WaitingForRematch.
                sendWaitingForRematch()
            } else {
                gameManager.sendMessage(Message.ReadyForRematch())
            }
        }

        btnExit.setOnClickListener {
            // Sent before finishing, so the other side can show that the opponent left.
            gameManager.sendMessage(Message.DeclineRematch())
            requireActivity().finish()
        }
    }

    private fun sendWaitingForRematch() {
        // Sends the host's pair of flags; the client reads waitingForHost from this message as its
        // opponent flag.
        gameManager.sendMessage(Message.WaitingForRematch(waitingForLocal.value, waitingForOpponent.value))
    }

    private fun observeClientMessages() {
        gameManager.messagesFromClient
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                when (it) {
                    is Message.ReadyForRematch -> {
                        // The flag is set first, so the WaitingForRematch sent below already
                        // carries opponent false.
                        waitingForOpponent.value = false
                        showRematchRequested()
                        sendWaitingForRematch()
                    }
                    is Message.DeclineRematch -> showRematchDeclined()
                    else -> Unit
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeServerMessages() {
        gameManager.messagesFromServer
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                // The client never starts a rematch by itself; it waits for the host's
                // AcceptRematch.
                when (it) {
                    is Message.WaitingForRematch -> {
                        // On the client the opponent is the host, so waitingForHost false means
                        // the host has already asked.
                        waitingForOpponent.value = it.waitingForHost
                        if (!it.waitingForHost) showRematchRequested()
                    }
                    is Message.AcceptRematch -> startRematch()
                    is Message.DeclineRematch -> showRematchDeclined()
                    else -> Unit
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun showRematchRequested() {
        binding.description.text =
            getString(R.string.duel_rematch_requested, viewModel.opponentPlayer.firstname)
    }

    private fun showRematchDeclined() {
        // Disabled so that no rematch can be requested once the opponent has declined or left.
        binding.btnRematch.isEnabled = false
        binding.description.text = getString(R.string.duel_opponent_left)
    }

    private fun startRematch() {
        viewModel.resetDuel()
        // Read by the next duel's analytics as isRematch.
        viewModel.isRoundEnded = true
        navigateSlide(DuelResultFragmentDirections.actionToDuelAccepted())
    }

    private fun trackDuelEnded() {
        val score = navArgs.score
        // The event name depends on the role, so host and client reports stay apart; spellNames
        // joins both lists, with the host's spells first.
        analyticsHelper.track(
            if (viewModel.isHost) "Duel Ended" else "Duel Ended on Client",
            MatchResult(
                isRematch = viewModel.isRoundEnded,
                host = wizardProfile(viewModel.serverPlayer),
                client = wizardProfile(viewModel.clientPlayer),
                isHostWinner = navArgs.didHostWin,
                spellNames = score.server + score.client,
                hostScore = score.server,
                clientScore = score.client
            )
        )
    }

    /**
     * Each field is passed to WizardProfile as the toString of the participant's value.
     */
    private fun wizardProfile(participant: Participant) = WizardProfile(
        level = participant.level.toString(),
        house = participant.house.toString(),
        wandType = participant.wandType.toString()
    )
}
