package com.tortario.commonui

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PageIndicatorDecoration(
    @ColorRes private val colorActive: Int,
    @ColorRes private val colorInactive: Int
) : RecyclerView.ItemDecoration() {

  companion object {
    /**
     * Read once from the system resources, so all instances share this density.
     */
    val screenDensity: Float = Resources.getSystem().displayMetrics.density
  }

  /**
   * Every item gets 16dp of bottom space, and the dots are drawn inside it.
   */
  private val bottomOffset = (16 * screenDensity).toInt()
  private val strokeWidth = 4 * screenDensity
  private val dotSize = 4 * screenDensity
  private val dotGap = 12 * screenDensity
  private val interpolator: Interpolator = AccelerateDecelerateInterpolator()
  private val paint: Paint = Paint().apply {
    strokeWidth = this@PageIndicatorDecoration.strokeWidth
    style = Paint.Style.STROKE
    isAntiAlias = true
  }
  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                              state: RecyclerView.State) {
    super.getItemOffsets(outRect, view, parent, state)
    outRect.bottom = bottomOffset
  }

  override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    super.onDrawOver(canvas, parent, state)
    val dotCount = parent.adapter?.itemCount ?: 0

    // center horizontally, calculate width and subtract half from center
    val totalLength = dotSize * dotCount + Math.max(0, dotCount - 1) * dotGap
    // For example, at density 1 with 3 dots the length is 3×4 + 2×12 = 36 px, so in a 360 px wide
    // list startX = 162. With no items the length is 0.
    val startX = (parent.width - totalLength) / 2f

    // center vertically in the allotted space
    val dotY = parent.height - bottomOffset / 2f

    // Inactive Dots: draw inactive dots first
    drawInactiveDots(parent.context, canvas, startX, dotY, dotCount)
    // A layout manager of any other type throws here, while a null one leaves the active position
    // at 0.
    val layoutManager = parent.layoutManager as LinearLayoutManager?
    // Active dot: which dot should be active?
    val activePosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
    // With no active position, only the inactive dots are shown.
    if (activePosition == RecyclerView.NO_POSITION) {
      return
    }

    // scroll progress of the active item, from how far its view has moved left
    val firstPosition = startX
    val activeOffset = layoutManager?.findViewByPosition(activePosition)
    // Progress is how far the active view has scrolled off to the left, as a fraction of its
    // width. For example, left −180 and width 360 give 0.5, which the interpolator keeps at 0.5.
    val progress = interpolator.getInterpolation(
        (activeOffset?.left ?: 0) * -1 / (activeOffset?.width ?: 0).toFloat())

    drawActiveDot(parent.context, canvas, firstPosition, dotY, activePosition, progress)
  }

  private fun drawInactiveDots(
      context: Context,
      canvas: Canvas,
      xStart: Float,
      dotY: Float,
      dotCount: Int
  ) {
    var xStart = xStart
    // width of item plus gap between two items
    val itemWidth = dotSize + dotGap
    paint.color = ContextCompat.getColor(context, colorInactive)

    // draw the inactive dots
    for (i in 0 until dotCount) {
      // The paint is STROKE, so each dot is a ring of radius dotSize/2 drawn with a 4dp stroke.
      canvas.drawCircle(xStart, dotY, dotSize / 2f, paint)
      xStart += itemWidth
    }
  }

  private fun drawActiveDot(
      context: Context,
      canvas: Canvas,
      xStart: Float,
      dotY: Float,
      activePosition: Int,
      progress: Float
  ) {
    // The dot moves by progress × (dotSize + dotGap), reaching the next dot's place at 1. For
    // example, at density 1 with position 2 and progress 0.5, x = startX + 32 + 8.
    paint.color = ContextCompat.getColor(context, colorActive)
    // width of item plus gap between two items
    val itemWidth = dotSize + dotGap

    //if dot is at rest snap the dot to exact circle shape
    if (progress == 0f) {
      canvas.drawCircle(
          xStart + (itemWidth * activePosition),
          dotY, dotSize / 2f, paint)
    } else {
      // draw currently shifting dot with progress
      canvas.drawCircle(
          xStart + (itemWidth * activePosition) +
              (dotSize * progress + dotGap * progress), dotY,
          dotSize / 2f, paint)
    }
  }
}
