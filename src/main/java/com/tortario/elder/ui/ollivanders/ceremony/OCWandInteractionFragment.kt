/*
 * Runs one step of a wand-waving ceremony, with the step number taken from the navigation argument
 * waveCount. When the view is created, the step's prompt text and audio are shown. When that audio
 * ends, steps 1 to 3 arm a reminder timer, and step 4 moves on to the closing screen. Two state
 * flows coordinate each step: waitingForWand drives a 10-second reminder, and waveDetected, set by
 * a wand movement, sends the step's macro, plays its sound and reopens this screen with the next
 * step number. All collectors go through flowWithLifecycle on the fragment's lifecycle, so they
 * pause while it is below STARTED.
 */
package com.tortario.elder.ui.ollivanders.ceremony

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.zalrevik.databinding.FragmentOcWandInteractionBinding
import com.wb.goog.magiccasterwand.R
import com.tortario.elder.ui.ollivanders.OllivandersViewModel
import com.tortario.elder.utils.navigateWithOptions
import com.tortario.network.elder.model.Spell
import com.tortario.wand.message.MacroType
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach

/**
 * The same screen serves every step; each navigation with actionSelf(step + 1) builds a new
 * fragment with its own flags, so both flags start false on each step.
 */
class OCWandInteractionFragment : OCWandInteractionBaseFragment<FragmentOcWandInteractionBinding>(FragmentOcWandInteractionBinding::inflate) {

    private val viewModel: OllivandersViewModel by activityViewModels()
    private val args: OCWandInteractionFragmentArgs by navArgs()

    // StateFlow for managing wand detection state and reactive events
    private val waitingForWand = MutableStateFlow(false)
    /**
     * Set true when the wand reports a movement not yet handled; the reminder also reads it after
     * its delay to stay silent once a wave has arrived.
     */
    private val waveDetected = MutableStateFlow(false)

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        // No spell selection on this screen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showStepPrompt(args.waveCount)
        // Observers are only set up for steps below 4, so step 4 just plays the closing prompt and
        // then leaves.
        observeWandInteractions(args.waveCount)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun observeWandInteractions(step: Int) {
        val viewBinding = binding
        if (args.waveCount < 4) {
            // mapLatest cancels a running delay whenever waitingForWand changes, so a switch to
            // false stops the pending reminder.
            waitingForWand
                // Make this flow lifecycle aware so it doesn't wrongly trigger while app is in background
                .flowWithLifecycle(lifecycle)
                .mapLatest { waiting ->
                    if (waiting) {
                        // Prompt again if no wave arrives within 10 seconds
                        delay(10000)
                        // Both flags are checked again after the delay, so a wave during the wait
                        // keeps the reminder silent. Example: at step 2 with no wave for 10 s, the
                        // text becomes oc_wand_waiting_02 and its audio plays.
                        if (!waveDetected.value && waitingForWand.value) {
                            val (textRes, audioRes) = when (step) {
                                1 -> R.string.oc_wand_waiting_01 to R.raw.oc_comeon_give_it_a_wave
                                2 -> R.string.oc_wand_waiting_02 to R.raw.oc_go_ahead_a_wiggle_or_a_waggle_will_do
                                3 -> R.string.oc_wand_waiting_03 to R.raw.oc_hold_your_wand_in_fron_where_you_can_see_it_well
                                else -> return@mapLatest
                            }
                            viewBinding.descriptionText.text = getString(textRes)
                            // When the reminder audio ends, waitingForWand goes false, and only
                            // showStepPrompt sets it true, so each step reminds at most once.
                            viewModel.playAudio(audioRes) {
                                if (step in 1..3) {
                                    waitingForWand.value = false
                                } else {
                                    navigateToSelf()
                                }
                            }
                        }
                    }
                }.launchIn(lifecycleScope)

            // A wand movement counts as the wave this step waits for.
            wandManager.wandMovingState
                .flowWithLifecycle(lifecycle)
                .onEach { if (it.getIfNotHandled() == true) waveDetected.value = true }
                .launchIn(lifecycleScope)

            // Reacts to a wave; step is 1 to 3 here because this block only runs when waveCount is
            // below 4.
            waveDetected
                .flowWithLifecycle(lifecycle)
                .mapLatest { wave ->
                    if (wave) {
                        if (step in 1..3) {
                            // play single wand wave macro of the corresponding step
                            val (macro, audioRes) = when (step) {
                                1 -> MacroType.OC_WAND_WAVE1 to R.raw.oc_sfx_wand_ceremony_misfire_01
                                2 -> MacroType.OC_WAND_WAVE2 to R.raw.oc_sfx_wand_ceremony_misfire_02
                                else -> MacroType.OC_WAND_WAVE3 to R.raw.oc_sfx_wand_ceremony_success
                            }
                            // The macro goes to the wand before the sound starts. Step 3 also
                            // starts the outro music and sets brightness to 100, while steps 1 and
                            // 2 call startSearching.
                            wandManager.sendMacro(macro)
                            if (step == 3) {
                                viewModel.playBackgroundMusic(R.raw.oc_closing_outro)
                                viewModel.setBrightness(100)
                            } else if (step < 3) {
                                viewModel.startSearching()
                            }
                            // The screen advances only after the sound ends: step 3 leads to step
                            // 4, whose prompt then goes on to closing.
                            viewModel.playAudio(audioRes) {
                                val action =
                                    OCWandInteractionDirections.factory.actionSelf(step + 1)
                                navigateWithOptions(action)
                            }
                        }
                    }
                }.launchIn(lifecycleScope)
        }
    }

    private fun showStepPrompt(step: Int) {
        viewModel.setLightState(OllivandersViewModel.WandLightState.Waiting)

        // Steps outside 1 to 4 return early, leaving the text unchanged and no audio playing, so
        // no timer is armed.
        val (textRes, audioRes) = when (step) {
            1 -> R.string.oc_give_it_a_wave to R.raw.oc_well_give_it_a_wave
            2 -> R.string.oc_very_curious to R.raw.oc_very_curious_now_give_it_a_wiggle
            3 -> R.string.oc_well_done_now_hold to R.raw.oc_well_done_now_hold_your_wand_at_the_ready
            4 -> R.string.oc_wand_chooses_description to R.raw.oc_closing
            else -> return
        }
        binding.descriptionText.text = getString(textRes)

        viewModel.playAudio(audioRes) {
            // Step 4 goes straight to the closing screen when its audio ends; steps 1 to 3 start
            // waiting for a wave.
            if (step !in 1..3) {
                navigateToSelf()
            } else {
                // Arm the reminder timer once the prompt has finished.
                waitingForWand.value = true
            }
        }
    }

    /**
     * Sets the light back to Waiting and navigates to the closing destination.
     */
    private fun navigateToSelf() {
        viewModel.setLightState(OllivandersViewModel.WandLightState.Waiting)
        val action = OCWandInteractionDirections.factory.actionToClosing()
        navigateWithOptions(action)
    }
}
