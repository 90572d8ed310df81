/*
 * Draws a glow from two stacked images inflated into this layout, whose square sizes and shared
 * tint can be set directly or animated. setSizes stores both sizes, and applySizes writes them
 * into the cached layout params and reapplies the stored tint. animateGlow cancels any running
 * pair, resets the sizes, then runs two integer animators that rewrite those same param objects on
 * every frame. Caller callbacks ride on a listener attached only to the second animator.
 */
package com.tortario.commonui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tortario.commonui.databinding.ImagePairBinding

class CircularGrowingGlowView(
    context: Context,
    attr: AttributeSet?
) : ConstraintLayout(context, attr) {

    /**
     * Stored sizes in pixels. Animation frames never change them, so the next applySizes or
     * animateGlow snaps both images back to these values.
     */
    var outerSize: Int = 0
        private set

    var innerSize: Int = 0
        private set
    var currentAnimator : ValueAnimator? = null
    @ColorRes
    private var glowTint: Int = R.color.default_glow
    private var outerAnimator = ValueAnimator()
    private var innerAnimator = ValueAnimator()
    private val binding : ImagePairBinding
    /**
     * Cached once in init and mutated in place by applySizes and by every animation frame, so the
     * views and these fields hold the same objects.
     */
    var outerLayoutParams : ViewGroup.LayoutParams
    var innerLayoutParams : ViewGroup.LayoutParams

    init {
        /**
         * Dual imageview 'Glow' imitator
         */

        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.image_pair, this, true)
        binding = ImagePairBinding.bind(view)
        outerLayoutParams = binding.glowOuter.layoutParams
        innerLayoutParams = binding.glowInner.layoutParams
    }

    /**
     * Reassigns the mutated params to the views, since editing them alone does not trigger a
     * relayout, and requestLayout then forces a new measure pass.
     */
    fun applySizes() {
        outerLayoutParams.apply {
            width = outerSize
            height = outerSize
        }
        innerLayoutParams.apply {
            width = innerSize
            height = innerSize
        }
        binding.glowInner.layoutParams = outerLayoutParams
        binding.glowOuter.layoutParams = innerLayoutParams
        binding.glowInner.requestLayout()
        binding.glowOuter.requestLayout()
        setGlowTint(glowTint)
    }

    fun setSizes(outer: Int, inner: Int) {
        this.outerSize = outer
        this.innerSize = inner
        applySizes()
    }

    /**
     * Animates both glow sizes towards the given targets
     */

    fun animateGlow(
        innerTarget: Int,
        outerTarget: Int,
        onStart: (() -> Unit)? = {},
        onEnd: (() -> Unit)? = {},
        onCancel: (() -> Unit)? = {},
        onRepeat: (() -> Unit)? = {},
        animationDuration: Long = 3000,
        @ColorRes glowTint: Int = this.glowTint
    ) {
        val binding = binding
        // Stops the previous pair while the fields still point at them, so their cancel callbacks
        // clear the old animators' listeners.
        cancelAnimators()
        // Resets the params to the stored sizes, so both animators start from there and not from
        // where an interrupted run stopped. For example, after setSizes(200, 100),
        // animateGlow(150, 300) runs 200 to 150 and 100 to 300, over 3000 ms by default.
        applySizes()
        setGlowTint(glowTint)
        outerAnimator = ValueAnimator.ofInt(
            outerLayoutParams.width,
            innerTarget
        ).apply {
            addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Int
                binding.glowInner.layoutParams = outerLayoutParams.apply {
                    width = value
                    height = value
                }
            }
            duration = animationDuration
        }

        innerAnimator = ValueAnimator.ofInt(
            innerLayoutParams.height,
            outerTarget
        ).apply {
            addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Int
                binding.glowOuter.layoutParams = innerLayoutParams.apply {
                    width = value
                    height = value
                }
            }
            // Only this animator carries the callbacks. Both animators share one duration and are
            // started back to back.
            addListener(
                GlowAnimatorListener(
                    onStart,
                    onEnd,
                    onCancel,
                    this@CircularGrowingGlowView,
                    onRepeat,
                )
            )
            duration = animationDuration
        }
        // Earlier animators are cancelled above before the fields are replaced, so cancelAnimators
        // reaches the only running pair.
        outerAnimator.start()
        innerAnimator.start()
    }

    private class GlowAnimatorListener constructor(
        private val onStart: (() -> Unit)?,
        private val onEnd: (() -> Unit)?,
        private val onCancel: (() -> Unit)?,
        private val view: CircularGrowingGlowView,
        private val onRepeat: (() -> Unit)?,
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            onStart?.invoke()
        }

        override fun onAnimationEnd(animation: Animator) {
            onEnd?.invoke()
        }

        /**
         * Runs only when onCancel is non-null. The default empty lambda counts, so passing null
         * keeps the listeners attached.
         */
        override fun onAnimationCancel(animation: Animator) {
            onCancel?.let {
                it()
                view.apply {
                    outerAnimator.removeAllListeners()
                    innerAnimator.removeAllListeners()
                }
            }
        }

        override fun onAnimationRepeat(animation: Animator) {
            onRepeat?.invoke()
        }
    }

    fun cancelAnimators() {
        outerAnimator.cancel()
        innerAnimator.cancel()
    }

    fun cancelCurrentAnimator() {
        currentAnimator?.removeAllListeners()
        currentAnimator?.cancel()
    }

    /**
     * Resolves the resource id to a color through the context and tints both drawables. An id of 0
     * skips tinting but is still stored, so later applySizes calls skip it too.
     */
    fun setGlowTint(@ColorRes tint: Int) {
        val binding = binding
        cancelCurrentAnimator()
        if (tint != 0) {
            binding.glowOuter.drawable.setTint(ContextCompat.getColor(context, tint))
            binding.glowInner.drawable.setTint(ContextCompat.getColor(context, tint))
        }
        glowTint = tint
    }

    companion object

}
