/*
 * Runs one step of a wand ceremony: it waits for the wand to be waved, then moves on to the wiggle
 * step. The activity-scoped view model holds two flags that gate the flow. initWandState clears
 * both flags and only sets wandReady once the narration audio finishes. After that, the first
 * moving event sends a macro, shakes the scene, and navigates away when the sound effect ends.
 */
package com.tortario.elder.ui.ollivanders.ceremony

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import coil.load
import com.wb.goog.magiccasterwand.R
import com.zalrevik.databinding.FragmentOcGiveItAWaveBinding
import com.tortario.elder.ui.ollivanders.OllivandersViewModel
import com.tortario.elder.utils.navigateWithOptions
import com.tortario.network.elder.model.Spell
import com.tortario.wand.message.MacroType
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class OCGiveItAWaveFragment :
    OCGiveItAWaveBaseFragment<FragmentOcGiveItAWaveBinding>(
        FragmentOcGiveItAWaveBinding::inflate,
    ) {

    private val viewModel: OllivandersViewModel by activityViewModels()

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
    }

    private fun initWandState() {
        viewModel.wandFound = false
        viewModel.wandReady = false

        val supportedWands = viewModel.supportedWandImages

        // Load wand image
        val imageResId = supportedWands[1]
        // A resource id of 0 names no resource, so the wand image view is left unchanged.
        if (imageResId != 0) {
            binding.imgWand2.load(imageResId)
        }

        lifecycleScope.launch {
            // Movement during the narration is ignored, because wandReady only becomes true in
            // this completion callback.
            viewModel.playAudio(R.raw.oc_well_give_it_a_wave) {
                // onComplete callback
                viewModel.wandReady = true
            }
        }
    }

    private fun observeWandMovement() {
        wandManager.wandMovingState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { event ->
                val ready = event.getIfNotHandled()

                // Check if wand is moving and it's the correct wand
                if (ready == true && viewModel.wandReady && !viewModel.wandFound) {
                    // Both flags flip before the audio starts, so any later moving events fail the
                    // check and the transition runs only once.
                    viewModel.wandReady = false
                    viewModel.wandFound = true
                    wandManager.sendMacro(type = MacroType.OC_WAND_WAVE1)
                    playShakeAnimation()
                    viewModel.playAudio(R.raw.oc_sfx_wand_ceremony_misfire_01) {
                        viewModel.setLightState(OllivandersViewModel.WandLightState.Waiting)
                        // The next screen opens only after the sound effect completes.
                        navigateWithOptions(
                            OcGiveItAWaveDirections.toOcGiveItAWiggleFragment(),
                        )
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun playShakeAnimation() {
        viewModel.startSearching()
        val shake = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)
        binding.imgScene.startAnimation(shake)
        binding.imgWand2.startAnimation(shake)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Flags are reset before the observer starts, so stale values from an earlier visit cannot
        // trigger the transition.
        initWandState()
        observeWandMovement()
        trackScreen("Ollivanders Give it a wave 1")
    }
}
