/*
 * Plays a spoken prompt, then waits for the first wand movement that arrives after the prompt has
 * finished. On that movement it sends a wave macro to the wand, shakes the scene image and plays a
 * misfire sound. When that sound completes, it sets the wand light to Waiting and moves on to the
 * well-done screen. Two flags in the activity-scoped view model, wandReady and wandFound, gate the
 * wave, and init must reset them before observation starts.
 */
package com.tortario.elder.ui.ollivanders.ceremony

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.flowWithLifecycle
import com.wb.goog.magiccasterwand.R
import com.zalrevik.databinding.FragmentOcGiveItAWiggleBinding
import com.tortario.elder.ui.ollivanders.OllivandersViewModel
import com.tortario.elder.utils.navigateTo
import com.tortario.network.elder.model.Spell
import com.tortario.wand.message.MacroType
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class OCGiveItAWiggleFragment :
    CeremonyBindingFragment<FragmentOcGiveItAWiggleBinding>(FragmentOcGiveItAWiggleBinding::inflate) {


    private val viewModel: OllivandersViewModel by activityViewModels()

    private fun init() {
        // The view model is shared across the activity, so both flags may still hold values from
        // an earlier screen. Clearing wandReady here blocks any wave until the prompt's completion
        // callback sets it.
        viewModel.wandFound = false
        viewModel.wandReady = false
        lifecycleScope.launch {
            viewModel.playAudio(R.raw.oc_very_curious_now_give_it_a_wiggle) {
                viewModel.wandReady = true
            }
        }
    }

    private fun observeWandMovement() {
        // flowWithLifecycle collects only while the fragment's view lifecycle is at least STARTED, so
        // moves made while it is stopped are not acted on.
        wandManager.wandMovingState.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            it.getIfNotHandled()?.let { isMoving ->
                // Only the first wave after the prompt has finished counts
                if (isMoving && viewModel.wandReady && !viewModel.wandFound){
                    // Both flags flip before the macro, animation and sound are started. Any
                    // movement event that arrives meanwhile then fails the check above, so the
                    // wave is handled once.
                    viewModel.wandReady = false
                    viewModel.wandFound = true
                    wandManager.sendMacro(MacroType.OC_WAND_WAVE2)
                    shakeWand()
                    viewModel.playAudio(R.raw.oc_sfx_wand_ceremony_misfire_02){
                        viewModel.setLightState(OllivandersViewModel.WandLightState.Waiting)
                        navigateTo(OcGiveItAWiggleDirections.toOcWellDoneFragment())
                    }
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {}
    private fun shakeWand() {
        viewModel.startSearching()
        val shake = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)
        binding.sceneImage.startAnimation(shake)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        trackScreen("Ollivanders Give it a wave 2")
        // init runs first so the flags are reset before any movement event is tested against them.
        observeWandMovement()
    }
}
