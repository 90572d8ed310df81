/*
 * Shows a string one character at a time, each character in its own TextView laid out horizontally
 * in this LinearLayout. animateText first rebuilds the children through setup, which clears the
 * old ones, and then animateSequenceViews reveals them in order. Every step runs in a coroutine on
 * the view tree's lifecycle scope, so nothing happens while the view has no lifecycle owner, and
 * the work stops when that owner is destroyed.
 */
package com.tortario.commonui

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

class AnimatedTextView constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    companion object

    private val textViews = mutableListOf<TextView>()
    private var running = false

    init {
        orientation = LinearLayout.HORIZONTAL
    }

    fun animateText(
        sequence: String,
        animationRes: Int,
        textAppearance: Int,
        duration: Long = 100,
        delayMillis: Long = duration,
        onComplete: (() -> Unit)? = null
    ) {
        running = true
        setup(sequence, textAppearance)
        animateSequenceViews(animationRes, duration, delayMillis, onComplete)
    }

    fun animateSequenceViews(
        animationRes: Int,
        duration: Long,
        delayMillis: Long,
        onComplete: (() -> Unit)?
    ) {
        // Start animations with a delay
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            // Iterates over a copy, so clear or setup changing textViews during a delay cannot
            // disturb this pass.
            val iterated = CopyOnWriteArrayList(textViews)
            var iter: Iterator<TextView> = iterated.iterator()
            while (iter.hasNext()) {
                val child = iter.next()
                child.visibility = VISIBLE
                if ((child.text.isNotEmpty())) {
                    AnimationUtils.loadAnimation(context, animationRes).apply {
                        this.duration = duration
                        repeatCount = 0
                    }.also {
                        child.startAnimation(it)
                    }
                    // Spaces out the starts: with the defaults and "abc", the characters start at
                    // about 0, 100 and 200 ms, and onComplete runs at about 300 ms.
                    delay(delayMillis)
                }
            }
            // Runs after the last delay, not when the last animation ends, so it can fire while
            // that animation is still running if delayMillis is shorter than duration.
            onComplete?.invoke()
        }
    }

    fun clear() {
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            if (textViews.size > 0) {
                textViews.clear()
                removeAllViews()
            }
        }
    }

    fun setup(sequence: String, textAppearance: Int) {
        clear()
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            for (i in sequence.indices) {
                val char: Char = sequence[i]
                // Create a TextView for each character
                val textView = TextView(context).apply {
                    layoutParams = LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                    )
                    text = char.toString()
                    // INVISIBLE keeps each character's space, so the layout does not shift as
                    // characters appear.
                    visibility = INVISIBLE
                    TextViewCompat.setTextAppearance(
                        this,
                        textAppearance
                    )
                }
                textViews.add(textView)
                addView(textView)
            }
        }
    }
}
