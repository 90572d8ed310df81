/*
 * Runs the screen that asks whether the wand is connected and, on yes, walks through the first
 * button calibration before moving on to speaker pairing or the Devices screen. A no, or a yes
 * with no wand connected, goes back to pairing help. Calibration is a chain of states in the
 * shared OllivandersViewModel: the yes button sets CalibrationStarted, and a button check with
 * nothing pressed advances it to CalibrationFinished, which starts the wand's full calibration.
 * The wand's completion signal then sets CalibrationFailed, which hides the progress view and
 * calls navigateNext. Both flows are collected only while the view is at least STARTED.
 */
package com.tortario.elder.ui.ollivanders.device

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.wb.goog.magiccasterwand.R
import com.tortario.common.extensions.hide
import com.tortario.common.extensions.makeVisible
import com.tortario.common.extensions.startActivityWithFade
import com.tortario.commonui.dialog.bottomsheet.BottomSheetDialog
import com.zalrevik.databinding.FragmentPairWandConnectBinding
import com.tortario.elder.ui.HomeActivity
import com.tortario.elder.ui.ollivanders.OllivandersViewModel
import com.tortario.elder.ui.splash.RoutingActivity
import com.tortario.elder.utils.navigateFade
import com.tortario.network.elder.model.Spell
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class PairWandConnectFragment :
    PairWandConnectBaseFragment<FragmentPairWandConnectBinding>(FragmentPairWandConnectBinding::inflate) {
    private val viewModel: OllivandersViewModel by activityViewModels()

    private fun navigateToPairingHelp() {
        // The light state is set to Found before leaving, and the pairing destination receives
        // connectNext = true.
        viewModel.setWandState(OllivandersViewModel.WandLightState.Found)
        navigateFade(
            PairWandConnectFragmentDirections
                .toPairWandFragment(connectNext = true)
        )
    }

    /**
     * If sound is already enabled, this leaves for the Devices destination through
     * RoutingActivity. Otherwise it enables sound and goes on to speaker pairing in Waiting, so
     * the next pass takes the first branch.
     */
    private fun navigateNext() {
        viewModel.progress = 0
        if (viewModel.soundEnabled) {
            requireActivity().startActivityWithFade(
                RoutingActivity.createIntent(
                    requireActivity(),
                    HomeActivity.StartDestination.Devices
                ), true
            )
        } else {
            viewModel.soundEnabled = true
            viewModel.setWandState(OllivandersViewModel.WandLightState.Waiting)
            navigateFade(
                PairWandConnectFragmentDirections
                    .toPairAudioFragment()
            )
        }
    }

    private fun observeButtonCalibration() {
        // A true completion from the wand is routed through calState as CalibrationFailed, which
        // the second collector treats as the end of calibration. A false completion, or a null
        // from getIfNotHandled, does nothing.
        wandManager.calibrationComplete
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { it.getIfNotHandled()?.let { complete -> if (complete) viewModel.setCalState(OllivandersViewModel.CalibrationState.CalibrationFailed) } }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.calState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                // A null from getIfNotHandled skips the emission, so the when only sees states
                // still handed out by the event wrapper.
                when (it.getIfNotHandled() ?: return@onEach) {
                    OllivandersViewModel.CalibrationState.CalibrationFinished -> {
                        // The progress view stays shown until the CalibrationFailed branch hides
                        // it.
                        binding.progressContainer.makeVisible()
                        Timber.d("Calibrating buttons on first pairing")
                        wandManager.runCompleteCalibration()
                    }
                    OllivandersViewModel.CalibrationState.CalibrationFailed -> {
                        binding.progressContainer.hide()
                        navigateNext()
                    }
                    OllivandersViewModel.CalibrationState.CalibrationIdle -> {}
                    OllivandersViewModel.CalibrationState.CalibrationStarted -> {
                        // With any button pressed, a warning sheet is shown instead of advancing.
                        // The sheet's button only logs, so calibration waits until
                        // CalibrationStarted is set again, as the yes button does.
                        if (wandManager.buttonHelper.isAnyButtonPressed()) {
                            BottomSheetDialog(requireContext())
                                .setTitle(getString(R.string.ftux_calibration_warning_title))
                                .setBody(getString(R.string.ftux_calibration_warning_body))
                                .setPrimaryButton(
                                    getString(R.string.ftux_calibration_warning_cta),
                                    true
                                ) { Timber.d(getString(R.string.ftux_calibration_warning_dismiss)) }
                                .show()
                        } else {
                            viewModel.setCalState(OllivandersViewModel.CalibrationState.CalibrationFinished)
                        }
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

    }

    private fun bindClickListeners() {
        binding.apply {
            noButton.setOnClickListener {
                navigateToPairingHelp()
            }

            yesButton.setOnClickListener {
                // The wand is persisted only when it is connected, and this happens before
                // calibration begins.
                if (wandManager.isWandConnected()) {
                    wandManager.persistWand()
                    viewModel.setCalState(OllivandersViewModel.CalibrationState.CalibrationStarted)
                } else {
                    navigateToPairingHelp()
                }
            }
        }
    }

    /**
     * This override is required by the base class; this screen opens no spell detail.
     */
    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {

    }

    override fun onPause() {
        super.onPause()
        // Clearing the lights on pause keeps light states set by this screen from lasting after it
        // leaves the foreground.
        viewModel.clearLights()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        // The event is tracked on every view creation, so returning to this screen sends it again.
        trackEvent("Wand connected")
        observeButtonCalibration()
        applyWindowInsets(binding.root)
    }

    /**
     * Pads the screen by the system bar insets that reach it, so its buttons stay clear of them.
     */
    private fun applyWindowInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(top = bars.top, bottom = bars.bottom)
            // Returning the insets unchanged passes them on to child views as well.
            insets
        }
    }
}
