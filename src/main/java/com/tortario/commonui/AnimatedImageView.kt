package com.tortario.commonui

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

class AnimatedImageView constructor(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {

    companion object

    private var frameAnimation = AnimationDrawable()

    fun reset() = setFrameIndex(0)

    fun setFrameIndex(i: Int) {
        frameAnimation.stop()
        // Stops first. An out-of-range index is then ignored, leaving the current frame shown.
        if (frameAnimation.numberOfFrames > i) {
            frameAnimation.selectDrawable(i)
        }
    }

    fun setFrames(frames: List<Pair<Int, Int>>) {
        // Fewer than two frames leaves the view unchanged. Each call starts a new drawable, so the
        // given frames replace the old ones.
        if (frames.isNotEmpty() && frames.size > 1) {
            frameAnimation = AnimationDrawable()
            frames.forEach {
                // Each pair is drawable resource and frame duration in ms. Unresolved drawables
                // are skipped.
                ContextCompat.getDrawable(context, it.first)?.let { resource -> frameAnimation.addFrame(resource, it.second) }
            }
            setImageDrawable(frameAnimation)
        }
    }
}
