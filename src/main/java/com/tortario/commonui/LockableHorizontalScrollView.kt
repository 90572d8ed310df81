/*
 * A horizontal scroll view whose dragging can be switched off through the scrollable flag, set
 * from XML or code, and whose scroll position can be animated. Scroll bars are always hidden.
 */
package com.tortario.commonui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import com.tortario.common.extensions.animateIntProperty

class LockableHorizontalScrollView(
    context: Context,
    attrs: AttributeSet?
) : HorizontalScrollView(context, attrs) {
    /**
     * The flag is read on each touch event, so changing it affects the next gesture.
     */
    var scrollable: Boolean = true

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, StyleableRes.LockableHorizontalScrollView)
                .run {
                    // A missing attribute leaves scrolling enabled.
                    scrollable = getBoolean(
                        StyleableRes.LockableHorizontalScrollView_scrollable,
                        true
                    )
                    // The TypedArray must be recycled once it has been read.
                    recycle()
                }
        }
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
    }

    fun animateScrollX(x: Int, duration: Long = DEFAULT_DURATION) {
        animateIntProperty("scrollX", x, duration)
    }

    /**
     * While locked, the view never intercepts, so children keep receiving the touches.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?) = scrollable && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent) = when (ev.action) {
        // Only ACTION_DOWN is gated: returning false for it means the view does not take the
        // gesture, so its later events do not arrive here.
        MotionEvent.ACTION_DOWN -> scrollable && super.onTouchEvent(ev)
        else -> super.onTouchEvent(ev)
    }

    companion object {
        private const val DEFAULT_DURATION = 1000L
    }
}
