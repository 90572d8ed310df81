/*
 * Draws a live stroke trail onto an offscreen bitmap as the spell tracker reports positions, and
 * onDraw shows that bitmap. Tracker offsets come in through newPosition, are scaled and shifted by
 * the start point, then posted to the UI thread. There, drawSegment strokes one line from the
 * previous point onto the bitmap and asks for a redraw. Segments are drawn only while shouldDraw
 * is true, and clearCanvas or a size change wipes the trail so the next accepted point starts
 * fresh.
 */
package com.tortario.elder.ui.spellcasting

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.tortario.elderspelltracker.SpellTracker
import com.tortario.wand.R

class SpellCanvasLiveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), SpellTracker.TrackerListener {
    private var startX: Float = 0f
    private var startY: Float = 0f
    fun setStartPoint(x: Float, y: Float) {
        startX = x
        startY = y
    }

    var shouldDraw = false

    private val displayMetrics = context.resources.displayMetrics
    /**
     * A 1x1 placeholder gives canvas a target before layout; onSizeChanged swaps in a bitmap the
     * size of the view.
     */
    private var bitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    private var canvas: Canvas = Canvas(bitmap)
    private var isCleared = true
    private var traceScale = 5f
    private var firstPoint = true
    private var dpi: Float = 1f
    
    private val paint = Paint().apply {
        color = resources.getColor(R.color.success_light, context.theme)
        isAntiAlias = true
        isDither = true
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 20f
    }

    private val path = Path()

    // Tracker offsets are scaled and applied relative to the start point
    override fun newPosition(x: Float, y: Float) {
        // With traceScale 5 and startX 100, a tracker x of 2 gives newX 2 * 5 + 100 = 110.
        val newX = x * traceScale + startX
        val newY = y * traceScale + startY

        // View.post runs the drawing on the view's UI thread, where invalidate must be called.
        post { drawSegment(newX, newY) }
    }

    fun setPaintColor(colorId: Int) {
        paint.color = ContextCompat.getColor(context, colorId)
    }

    fun setStrokeWidth(strokeWidth: Float) {
        paint.strokeWidth = strokeWidth
    }

    fun setTraceScale(traceScale: Float) {
        this.traceScale = traceScale
    }

    fun setDpi(dpi: Float) {
        this.dpi = dpi
    }

    fun clearCanvas() {
        path.reset()
        firstPoint = true
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        isCleared = true
    }

    fun reset() {
        clearCanvas()
    }

    private fun drawSegment(x: Float, y: Float) {
        if (shouldDraw) {
            // The first accepted point strokes nothing visible; the path is only moved to the new
            // point below, which anchors the next segment.
            if (firstPoint) {
                path.moveTo(startX, startY)
            } else {
                path.lineTo(x, y)
            }

            canvas.drawPath(path, paint)
            // Rewinding leaves one segment in the path, so earlier segments, already on the
            // bitmap, are not stroked again.
            path.rewind()
            path.moveTo(x, y)
            firstPoint = false
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas = Canvas(bitmap)
        reset()
    }

}
