/*
 * Asks whether the user already has a wand and routes on the answer. The have-wand path goes to
 * buying a wand when opened from the profile screen. Otherwise it goes to the permission screen if
 * permissions are missing, or launches RoutingActivity toward Spells. The no-wand path first sets
 * the wand state on the activity-scoped OllivandersViewModel to Waiting. It then goes to the
 * permission screen with shared-element extras, or to wand pairing.
 */
package com.tortario.elder.ui.ollivanders.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.navArgs
import com.tortario.common.PermissionUtils
import com.tortario.common.extensions.startActivityWithFade
import com.zalrevik.databinding.FragmentDoYouHaveWandBinding
import com.tortario.elder.ui.HomeActivity
import com.tortario.elder.ui.ollivanders.OllivandersViewModel
import com.tortario.elder.ui.splash.RoutingActivity
import com.tortario.elder.utils.navigateFade
import com.tortario.elder.utils.navigateWithExtras

class DoYouHaveWandFragment : DoYouHaveWandBaseFragment<FragmentDoYouHaveWandBinding>(FragmentDoYouHaveWandBinding::inflate) {
    /**
     * Scoped to the activity, so the Waiting state set below is held in the same instance other
     * fragments of that activity obtain.
     */
    val viewModel: OllivandersViewModel by activityViewModels()
    val args: DoYouHaveWandFragmentArgs by navArgs()

    private fun onHaveWandClicked(view: View) {
        // Opening from the profile skips the permission check entirely and goes straight to buying
        // a wand.
        if (args.fromProfileScreen) {
            navigateFade(DoYouHaveWandFragmentDirections.actionToBuyWand())
        } else {
            if (!PermissionUtils.hasRequiredPermissions(requireActivity())) {
                // Passes true for skipToHome, while the no-wand path below passes false to the
                // same action.
                navigateFade(DoYouHaveWandFragmentDirections.actionToPermission(true))
            } else {
                val intent = RoutingActivity.createIntent(
                    requireActivity(),
                    HomeActivity.StartDestination.Spells
                )
                requireActivity().startActivityWithFade(intent, true)
            }
        }
    }

    /**
     * Declared on the binding so wandStickImage, welcomeTitleLabel and doYouHaveWandLabel resolve
     * to this screen's views.
     */
    private fun FragmentDoYouHaveWandBinding.onNoWandClicked(view: View) {
        // Set before branching, so both routes leave the shared state at Waiting.
        viewModel.setWandState(OllivandersViewModel.WandLightState.Waiting)
        if (!PermissionUtils.hasRequiredPermissions(requireActivity())) {
            // Pairs each view with its own transitionName; the shared-element transition only
            // matches views whose names also appear in the destination layout.
            val extras = FragmentNavigatorExtras(
                wandStickImage to wandStickImage.transitionName,
                welcomeTitleLabel to welcomeTitleLabel.transitionName,
                doYouHaveWandLabel to doYouHaveWandLabel.transitionName
            )
            navigateWithExtras(
                DoYouHaveWandFragmentDirections.actionToPermission(false),
                extras
            )
        } else {
            navigateFade(DoYouHaveWandFragmentDirections.actionToPairWand(false))
        }
    }

    fun bindClickListeners() {
        // Needs the binding to exist, which is why it runs from onViewCreated.
        with(binding) {
            noButton.setOnClickListener { onHaveWandClicked(it) }
            yesButton.setOnClickListener { onNoWandClicked(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickListeners()

        trackEvent("Do you have a wand?")
    }

    companion object {
        /**
         * The key must match the one DoYouHaveWandFragmentArgs.fromBundle reads, or the flag falls
         * back to false.
         */
        fun createArgs(fromProfileScreen: Boolean) = bundleOf(
            "fromProfileScreen" to fromProfileScreen
        )
    }
}
