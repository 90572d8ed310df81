/*
 * Animates between two ARGB colors over a fixed duration and passes each frame to a caller's
 * listener. The animator is built once at construction. stop cancels it but keeps it for reuse,
 * while release drops it so any later start or stop call does nothing.
 */
package com.tortario.elder.ui.spellcasting

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator

class ColorAnimator(fromColor: Int, toColor: Int, private val animationDuration: Long,
                    private val updateListener: (ValueAnimator) -> Unit) {

    private var animator: ValueAnimator? = null

    init {
        animator = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor).apply {
            addUpdateListener { onUpdate(it) }
            duration = this@ColorAnimator.animationDuration
        }
    }

    private fun onUpdate(animation: ValueAnimator) {
        updateListener(animation)
    }

    fun release() {
        animator?.removeAllListeners()
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        animator?.end()
        animator = null
    }

    fun start() {
        animator?.apply { start() }
    }

    fun stop() {
        animator?.apply {
            // Update listeners stay attached, so a later start still sends frames to
            // updateListener.
            removeAllListeners()
            cancel()
        }
    }
}
