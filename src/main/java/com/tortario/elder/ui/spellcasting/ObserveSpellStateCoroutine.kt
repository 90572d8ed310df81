/*
 * Turns one-shot view effects from the spell casting view model into calls on the binding's
 * background video view. Blur, mishap, stop and parallax effects map to start, playVideo, stop and
 * setParallaxTranslationUpdater, each passing along the effect's end action or updater, and any
 * other effect is only logged as an error.
 */
package com.tortario.elder.ui.spellcasting

import com.tortario.common.ConsumableEvent
import com.zalrevik.databinding.FragmentSpellDetailBinding
import timber.log.Timber
import kotlin.random.Random

class ObserveSpellStateCoroutine(
    private val binding: FragmentSpellDetailBinding,
    private val fragment: SpellDetailFragment,
) {
    operator fun invoke(event: ConsumableEvent<SpellCastingViewModel.ViewEffect>) {
        // A null result from getIfNotHandled means there is nothing to act on, so the call returns
        // early.
        val effect = event.getIfNotHandled() ?: return
        // The mishap branch picks one of the fragment's mishapUris with a Random seeded from the
        // current time; Kotlin's random throws NoSuchElementException if that list is empty.
        when (effect) {
            is SpellCastingViewModel.ViewEffect.StartBlurVideo -> binding.background.start(onVideoEnd = effect.endAction)

            is SpellCastingViewModel.ViewEffect.StartMishapVideo -> binding.background.playVideo(
                fragment.mishapUris.random(
                    Random(
                        System.currentTimeMillis()
                    )
                ), onVideoEnd = effect.endAction
            )

            is SpellCastingViewModel.ViewEffect.StopVideo -> binding.background.stop(onVideoEnd = effect.endAction)

            is SpellCastingViewModel.ViewEffect.SetParallaxUpdater -> binding.background.setParallaxTranslationUpdater(effect.updater)

            else -> Timber.e("Unhandled state ${effect::class.java.simpleName}")
        }
    }
}
