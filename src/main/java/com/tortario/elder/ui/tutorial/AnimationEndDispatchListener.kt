/*
 * Marks the wand activated when the animation ends, then emits the ActivationAnimationEnded
 * troubleshoot step through the fragment's view model only if the shared flag is still false; the
 * other callbacks do nothing.
 */
package com.tortario.elder.ui.tutorial

import android.animation.Animator
import kotlin.jvm.internal.Ref

class AnimationEndDispatchListener(
    private val fragment: Tutorial3Fragment,
    private val flag: Ref.BooleanRef,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        // This runs before the flag check, so the wand is activated even when no step is emitted.
        fragment.bridgeSetWandActivated(true)
        // Moves the tutorial on unless the flag has already been set
        if (!flag.element) {
            fragment.bridgeGetViewModel()
                .emitTroubleshootStep(TutorialViewModel.TroubleshootStep.ActivationAnimationEnded)
        }
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
