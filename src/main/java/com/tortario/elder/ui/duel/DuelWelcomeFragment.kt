/*
 * Shows the duel welcome screen, with host and join buttons, a swipeable how-to-play dialog and
 * navigation to spell detail. Both buttons go through launchDuel. It checks login and child status
 * on the activity-shared DuelViewModel, then wand connection, before starting DuelActivity;
 * otherwise it shows an auth prompt or a sorry dialog. `alertDialog` holds only the how-to-play
 * dialog, so onDestroyView can dismiss it.
 */
package com.tortario.elder.ui.duel

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.PagerSnapHelper
import com.wb.goog.magiccasterwand.R
import com.tortario.commonui.PageIndicatorDecoration
import com.tortario.commonui.dialog.alert.ActionAlertDialog
import com.zalrevik.databinding.DuelHowToPlayBinding
import com.zalrevik.databinding.FragmentDuelWelcomeBinding
import com.tortario.elder.utils.ElderDialogs
import com.tortario.elder.utils.setPermissionClickListener
import com.tortario.network.elder.model.Spell

class DuelWelcomeFragment :
    HiltDuelWelcomeFragmentBase<FragmentDuelWelcomeBinding>(FragmentDuelWelcomeBinding::inflate) {
    /**
     * activityViewModels hands this fragment the same DuelViewModel instance as other fragments of
     * the host activity.
     */
    private val viewModel: DuelViewModel by activityViewModels()

    /**
     * The wand-not-connected dialog is never stored here, so onDestroyView does not dismiss it.
     */
    var alertDialog: ActionAlertDialog? = null

    /**
     * Registration happens in a field initializer because the Activity Result API needs it before
     * the fragment is created. The callback is empty, so the result of the auth flow is ignored.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both buttons differ only in the host flag. The click goes through
        // setPermissionClickListener with the activity rather than calling launchDuel directly.
        binding.joinButton.setPermissionClickListener(requireActivity()) { launchDuel(false) }
        binding.hostButton.setPermissionClickListener(requireActivity()) { launchDuel(true) }
        binding.howToPlayText.setOnClickListener {
            showHowToPlayDialog()
        }

        createToolbar(binding.root)

        trackEvent("Multiplayer Host/Join")
    }

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        navigateWithTransitions(
            DuelWelcomeFragmentDirections.createSpellDetailAction(spell),
            transitionViews
        )
    }

    private fun launchDuel(isHost: Boolean) {
        val isLoggedIn = viewModel.sessionManager.isLoggedIn()
        // `== true` makes a null user count as not a child, so a logged-in session with no user
        // object passes this gate.
        val isChild = viewModel.sessionManager.user?.isChild == true
        // Cases: a logged-in non-child goes on to the wand check. A user who is not logged in gets
        // the auth prompt, whatever the child flag says. A logged-in child gets the sorry dialog.
        if (isLoggedIn && !isChild) {
            if (wandManager.isWandConnected()) {
                // The host flag and the view model's experience points are passed to DuelActivity
                // through its intent.
                startActivity(
                    DuelActivity.createIntent(
                        requireContext(),
                        isHost,
                        viewModel.experiencePoints
                    )
                )
            } else {
                showWandNotConnectedDialog()
            }
            return
        }

        if (!isLoggedIn) {
            ElderDialogs.showAuthPrompt(
                this,
                getString(R.string.you_must_register_dueling),
                resultLauncher
            )
        } else {
            ElderDialogs.showSorryDialog(
                this,
                getString(R.string.underage_dueling_gate_message)
            )
        }
    }

    private fun showHowToPlayDialog() {
        val dialog = ActionAlertDialog(requireContext())
            .setTitle(getString(R.string.how_to_play))
            .setDismissButton({
            })

        // The temporary FrameLayout gives the inflated layout a parent, so its root layout params
        // are resolved before the root is handed to the dialog.
        val binding = DuelHowToPlayBinding.inflate(
            LayoutInflater.from(requireContext()),
            FrameLayout(requireContext()),
            true
        )
        // PagerSnapHelper makes each swipe settle on one page, and the decoration draws a page
        // indicator in the active and inactive colors.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.addItemDecoration(
            (PageIndicatorDecoration(
                com.tortario.wand.R.color.secondary_active,
                com.tortario.wand.R.color.gray_dark
            ))
        )
        binding.recyclerView.adapter = HowToPlayAdapter()
        // The dialog returned by setCustomView is kept so it can be dismissed with the view.
        alertDialog = dialog.setCustomView(binding.root)
        alertDialog?.show()
    }

    private fun showWandNotConnectedDialog() {
        ActionAlertDialog(requireContext())
            .setTitle(getString(R.string.lost_something))
            .setDescription(getString(R.string.wand_not_connected))
            .setStyledButton(getString(R.string.go_back)) {
            }
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here stops the dialog from outliving the view it was built for. Clearing the
        // field lets a recreated view start without a stale reference.
        alertDialog?.dismiss()
        alertDialog = null
    }
}
