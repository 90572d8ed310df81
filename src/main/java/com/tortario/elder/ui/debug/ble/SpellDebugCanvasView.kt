/*
 * Draws the trail reported by a SpellTracker into an offscreen bitmap that onDraw copies to the
 * screen. newPosition scales each tracker offset into pixels around a centre start point and posts
 * it to the UI thread. There, addPoint strokes one segment from the previous point. The first
 * point after a reset only anchors the path, and points that arrive while shouldDraw is false are
 * dropped.
 */
package com.tortario.elder.ui.debug.ble

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import com.tortario.elderspelltracker.SpellTracker
import com.tortario.wand.R

class SpellDebugCanvasView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), SpellTracker.TrackerListener {

    private val displayMetrics: DisplayMetrics
    private val paint: Paint
    /**
     * A 1×1 placeholder so that a canvas exists before the first layout; onSizeChanged replaces
     * both.
     */
    private var bitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    private var bitmapCanvas: Canvas = Canvas(bitmap)

    private var tracing = false
    private var first = true
    private var startX = 0f
    private var startY = 0f
    private var pendingMove: Boolean
    private var path: Path

    var shouldDraw = false

    init {
        displayMetrics = context.resources.displayMetrics
        paint = Paint().apply {
            color = resources.getColor(R.color.success_light, context.theme)
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 12f
        }
        pendingMove = true
        path = Path()
    }

    private fun addPoint(x: Float, y: Float) {
        if (first) {
            // start point
            first = false
            path.moveTo(startX, startY)
        } else if (shouldDraw) {
            if (pendingMove) {
                path.moveTo(x, y)
            } else {
                path.lineTo(x, y)
            }
            bitmapCanvas.drawPath(path, paint)
            // Each segment is stroked into the bitmap and the path is rewound and moved to the end
            // point, so the path never holds more than one line.
            path.rewind()
        } else {
            // Skipping the moveTo below leaves the path at the last drawn point, so when drawing
            // resumes the next segment joins straight from there.
            return
        }
        path.moveTo(x, y)
        pendingMove = false
        invalidate()
    }

    fun resetCanvas() {
        path.reset()
        pendingMove = true
        bitmapCanvas.drawColor(resources.getColor(R.color.colorPrimaryDark, context.theme))
        first = true
        invalidate()
    }

    fun clear() {
        resetCanvas()
        tracing = false
    }

    fun applyShouldDraw(value: Boolean) {
        shouldDraw = value
    }

    override fun newPosition(x: Float, y: Float) {
        // Offsets are multiplied by 25 and the screen dpi, so x = 0.1 on a 400 dpi screen lands
        // 1000 px right of startX.
        val canvasX = startX + x * 25.0f * displayMetrics.xdpi
        val canvasY = startY + y * 25.0f * displayMetrics.ydpi
        // Whatever thread the tracker calls from, post runs addPoint on the UI thread, so path and
        // bitmap edits stay there.
        post {
            addPoint(canvasX, canvasY)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmapCanvas = Canvas(bitmap)
        startX = displayMetrics.widthPixels / 2.0f
        startY = bitmapCanvas.height / 2.0f
        clear()
    }

}
