/*
 * When the animation starts, this launches a coroutine that runs TraceStartCoroutine with the
 * shared flag and x/y references; the other callbacks do nothing.
 */
package com.tortario.elder.ui.tutorial

import android.animation.Animator
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class AnimationStartCoroutineListener(
    private val fragment: Tutorial3Fragment,
    private val flag: Ref.BooleanRef,
    private val x: Ref.FloatRef,
    private val y: Ref.FloatRef,
) : Animator.AnimatorListener {
    // Starts the tutorial's coroutine in the fragment's lifecycle scope when the animation begins
    override fun onAnimationStart(animator: Animator) {
        // The coroutine is tied to the fragment's lifecycle scope, so it is cancelled when that
        // lifecycle is destroyed.
        fragment.lifecycleScope.launch {
            // The same Ref objects are passed on, so writes to them are visible to other holders.
            fragment.TraceStartCoroutine(flag, fragment, x, y).invokeSuspend()
        }
    }
    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
