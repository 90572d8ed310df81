/*
 * Runs the third wave step of the wand ceremony. The screen loads a wand image and plays a prompt,
 * then waits for either a real wand wave or a 1500 ms timer, and both paths end in
 * playWaveSequence and advance. The movement observer and the timer share the flags wandReady,
 * wandFound, waveTriggered and autoAdvanceEnabled, so once one path has fired the other is
 * blocked.
 */
package com.tortario.elder.ui.ollivanders.ceremony

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import com.zalrevik.databinding.FragmentOcWellDoneBinding
import com.wb.goog.magiccasterwand.R
import com.tortario.common.utils.Utils
import com.tortario.elder.ui.ollivanders.OllivandersViewModel
import com.tortario.elder.utils.navigateWithOptions
import com.tortario.network.elder.model.Spell
import com.tortario.wand.message.MacroType
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.joda.time.LocalDateTime
import timber.log.Timber
import kotlin.time.Duration.Companion.milliseconds

class OCWellDoneFragment :
    OCWellDoneBaseFragment<FragmentOcWellDoneBinding>(FragmentOcWellDoneBinding::inflate) {

    private val viewModel: OllivandersViewModel by activityViewModels()
    /**
     * The timer is started by setAutoAdvance after the prompt audio ends, and it is cancelled when
     * a wave arrives first.
     */
    private var autoAdvanceJob: Job? = null
    private var waveTriggered = false
    private var autoAdvanceEnabled = true


    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) =
        navigateWithTransitions(OcWellDoneDirections.toSpellDetailFragment(spell), transitionViews)

    /**
     * This is the shared exit for both the wave path and the timeout path: it resets the wand's
     * moving state, sets the light to Waiting, then navigates to the remember screen.
     */
    private fun advance() {
        Timber.d("Advancing")
        wandManager.setWandMovingState(false)
        viewModel.setLightState(OllivandersViewModel.WandLightState.Waiting)
        navigateWithOptions(OcWellDoneDirections.toOcRememberFragment())
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWandImage()
        trackEvent("Ollivanders Give it a wave 3")
        observeWandMovement()
    }

    private fun setupWandImage() {
        viewModel.wandFound = false
        viewModel.wandReady = false

        // Index 2 selects the third supported wand image, and a zero resource id skips the Coil
        // load, leaving the view as inflated.
        val wandImageResId = viewModel.supportedWandImages[2]
        if (wandImageResId != 0) {
            val imageView = binding.imgWand3
            Coil.imageLoader(imageView.context).enqueue(
                ImageRequest.Builder(imageView.context).data(wandImageResId).target(imageView).build()
            )
        }

        lifecycleScope.launch {
            viewModel.playAudio(
                R.raw.oc_well_done_now_hold_your_wand_at_the_ready
            ) {
                // This audio completion callback is the only place the screen becomes ready, and
                // it also starts the timeout, so no wave counts while the prompt is still playing.
                viewModel.wandReady = true
                setAutoAdvance()
            }
        }
    }


    private fun observeWandMovement() {
        wandManager.wandMovingState
            .flowWithLifecycle(lifecycle)
            .onEach { event ->
                event.getIfNotHandled()?.takeIf { it }?.let {
                    // Only the first wave after the wand is ready counts
                    if (!viewModel.wandReady || waveTriggered || viewModel.wandFound || !autoAdvanceEnabled) {
                        return@onEach
                    }

                    // Clearing wandReady and setting wandFound before the sequence runs makes the
                    // guard reject any repeated movement event that arrives before navigation
                    // completes.
                    viewModel.wandReady = false
                    viewModel.wandFound = true

                    // This stops the pending timeout so that the timer cannot run playWaveSequence
                    // a second time.
                    autoAdvanceJob?.cancel()

                    waveTriggered = true
                    playWaveSequence()
                }
            }
            .launchIn(lifecycleScope)
    }

    private fun playWaveSequence() {
        viewModel.setBrightness(100)
        wandManager.sendMacro(MacroType.OC_WAND_WAVE3)

            viewModel.playBackgroundMusic(
                R.raw.oc_sfx_wand_ceremony_success,
                false
            ) {
                viewModel.playBackgroundMusic(R.raw.oc_closing_outro)
            }
        // advance runs right away rather than in the music callback, so navigation happens while
        // the success effect plays, and that effect's completion callback then starts the outro.
        advance()
    }

    private fun setAutoAdvance() {
        // The first tick comes after one full period, and the period is 1500 ms. The tick is mapped
        // to the current time, which is not otherwise used.
        autoAdvanceJob = Utils.flowTimer(
            delay = 1500.milliseconds,
            period = 1500.milliseconds
        ).map { elapsed ->
            LocalDateTime.now()
        }.onEach {
            Timber.d("Auto advance timeout")
            autoAdvanceEnabled = false
            // Cancelling the collecting coroutine makes the timer act only once: no later tick
            // reaches this block, but the rest of this tick still runs. Together with
            // autoAdvanceEnabled being false, this makes any later wave fail the observer's guard.
            currentCoroutineContext().cancel()
            playWaveSequence()
        }.launchIn(lifecycleScope)
    }
}
