/*
 * Runs the host side of a duel lobby. It collects client messages from GameManager for as long as
 * the view exists. A join request opens a dialog showing the requester's name, level and house
 * colours. Accepting stores both players in the activity-wide DuelViewModel, replies with
 * RequestAccepted and navigates on; declining replies with RequestDeclined. A client cancellation
 * closes the open dialog and then shows a notice. Only one dialog reference is kept in
 * alertDialog, so each new dialog replaces the previous one.
 */
package com.tortario.elder.ui.duel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import com.wb.goog.magiccasterwand.R
import com.tortario.common.extensions.applyStroke
import com.tortario.commonui.dialog.alert.ActionAlertDialog
import com.zalrevik.databinding.FragmentDuelHostingBinding
import com.zalrevik.databinding.ViewPlayerDetailsBinding
import com.tortario.elder.utils.navigateSlide
import com.tortario.multiplayer.GameManager
import com.tortario.multiplayer.model.Message
import com.tortario.network.elder.model.Spell
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DuelHostingFragment : HiltDuelHostingFragmentBase<FragmentDuelHostingBinding>(FragmentDuelHostingBinding::inflate) {

    @Inject
    lateinit var gameManager: GameManager

    /**
     * Holds the most recently shown dialog, so a later message can dismiss it. It is null until
     * the first dialog is shown.
     */
    private var alertDialog: ActionAlertDialog? = null

    /**
     * Scoped to the activity, so the players set on accept remain available to the screen
     * navigated to next.
     */
    private val viewModel by activityViewModels<DuelViewModel>()

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        navigateWithTransitions(
            DuelHostingFragmentDirections.toSpellDetailFragment(spell),
            transitionViews
        )
    }

    private fun listenMessagesFromClient() {
        // Collection is tied to the view lifecycle: it pauses while the view is below STARTED and
        // is cancelled when the view is destroyed. The second flowOn keeps the onEach dialog work
        // on the main thread.
        gameManager.messagesFromClient
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .flowOn(Dispatchers.Default)
            .onEach { message ->
                when (message) {
                    is Message.JoinRequest -> showJoinRequestDialog(message)
                    is Message.ClientCancelled -> lifecycleScope.launch {
                        // Closes whatever dialog is open, such as the pending join request, before
                        // the notice is shown; the half-second delay separates the two dialogs.
                        alertDialog?.dismiss()
                        delay(500)
                        showRequestDeclinedDialog()
                    }
                    else -> Unit
                }
            }
            .flowOn(Dispatchers.Main)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Inflates with attachToParent true into a temporary FrameLayout, then returns the binding's
     * ConstraintLayout root for use as the dialog's custom view.
     */
    private fun createRequestView(message: Message.JoinRequest): ConstraintLayout =
        ViewPlayerDetailsBinding.inflate(
            LayoutInflater.from(requireContext()),
            FrameLayout(requireContext()),
            true
        ).apply {
            val house = viewModel.resolveHouseStyle(message.participant.house)
            val houseColor = ContextCompat.getColor(requireContext(), house.houseColor)
            this.playerName.text = message.participant.name
            this.playerLevel.text = root.context.getString(
                R.string.level_label,
                message.participant.level
            ).uppercase()
            this.playerLevel.setTextColor(houseColor)
            this.avatar.circle.applyStroke(house.houseColor)
            // The drawable depends on this device's host role, not on the requester.
            val authorImage = if (viewModel.isHost) R.drawable.duel_server_avatar else R.drawable.duel_client_avatar
            Coil.imageLoader(this.avatar.avatar.context).enqueue(
                ImageRequest.Builder(this.avatar.avatar.context)
                    .data(authorImage)
                    .target(this.avatar.avatar)
                    .build()
            )
            // The tint is set on the ImageView itself, so it also applies to the image Coil loads
            // asynchronously.
            this.avatar.avatar.setColorFilter(houseColor)
        }.root

    private fun showRequestDeclinedDialog() {
        alertDialog = ActionAlertDialog(requireContext())
            .setTitle(getString(R.string.request_to_join_declined_title))
            .setDescription(getString(R.string.request_to_join_cancelled_message))
            .setPrimaryButtonRes(R.string.duel_ok) {}
        alertDialog?.show()
    }

    private fun showJoinRequestDialog(message: Message.JoinRequest) {
        // Dismisses any earlier dialog so that a repeated request never stacks two dialogs.
        alertDialog?.dismiss()
        alertDialog = ActionAlertDialog(requireContext())
            .setTitle(getString(R.string.accept_request_dialog_title))
            .setCustomView(createRequestView(message))
            .setPrimaryButton(getString(R.string.accept_request_dialog_cta1)) {
                // The players are stored before navigating, so the accepted screen can read them
                // from the shared view model.
                viewModel.setPlayers(viewModel.participant, message.participant)
                gameManager.sendMessage(Message.RequestAccepted(viewModel.participant))
                navigateSlide(DuelHostingFragmentDirections.toDuelAcceptedFragment())
            }
            .setSecondaryButton(getString(R.string.accept_request_dialog_cta2)) {
                gameManager.sendMessage(Message.RequestDeclined())
            }
        alertDialog?.show()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super so that viewLifecycleOwner exists when the collection starts.
        listenMessagesFromClient()
        binding.toolbar.apply {
            setLeftCtaOnClickListener {
                navigateBack()
            }
        }
        applyWandStatus(binding.toolbar.wandStatus)
    }
}
