/*
 * Draws a circular progress ring over a ProgressBar. A translucent full circle serves as the
 * track, and an opaque arc starting at the top sweeps in step with progress. Both paints share one
 * stroke width, read from a dimension resource in init. onDrawForeground works out the geometry
 * from the current view size on each draw.
 */
package com.tortario.commonui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ProgressBar

class LoadingProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ProgressBar(context, attrs, defStyleAttr) {

    private val strokeWidth: Float
    private val backgroundPaint: Paint
    private val progressPaint: Paint

    init {
        // Determinate mode is needed so that the progress value read in onDrawForeground is the
        // one callers set.
        isIndeterminate = false

        strokeWidth = context.resources.getDimensionPixelSize(ThemeResIds.resId).toFloat()

        backgroundPaint = Paint().run {
            strokeWidth = this@LoadingProgressBar.strokeWidth
            // The colour constant has no alpha byte, so it would be fully transparent; the alpha
            // line below must come after it to make the stroke show.
            color = BACKGROUND_COLOR
            alpha = BACKGROUND_ALPHA
            style = Paint.Style.STROKE
            isAntiAlias = true
            this
        }

        progressPaint = Paint().run {
            strokeWidth = this@LoadingProgressBar.strokeWidth
            color = PROGRESS_COLOR
            alpha = PROGRESS_ALPHA
            style = Paint.Style.STROKE
            isAntiAlias = true
            this
        }
    }

    override fun onDrawForeground(canvas: Canvas) {

        // With ProgressBar's default max of 100, progress maps onto a full turn, e.g. 25 gives 90
        // degrees.
        val degree = progress * 3.6f

        val radius = (width / 2f)

        // The circle is inset by one stroke width. For a 100 px view with an 8 px stroke, its
        // radius is 42 around centre 50, matching the arc's 8..92 oval.
        canvas.drawCircle(
            width / 2f,
            height / 2f,
            radius - strokeWidth,
            backgroundPaint
        )

        // Start angle 270 is the top of the oval, and a positive sweep runs clockwise from there.
        canvas.drawArc(
            strokeWidth,
            strokeWidth,
            width.toFloat() - strokeWidth,
            height.toFloat() - strokeWidth,
            270f,
            degree,
            false,
            progressPaint
        )
    }

    companion object {
        private const val BACKGROUND_COLOR = 0xFFFFFF
        private const val BACKGROUND_ALPHA = 128
        private const val PROGRESS_COLOR = 0xFFFFFF
        private const val PROGRESS_ALPHA = 255
    }
}
