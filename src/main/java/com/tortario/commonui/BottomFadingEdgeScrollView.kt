/*
 * Scroll view that fades only its bottom edge, because the top edge strength is always zero.
 */
package com.tortario.commonui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class BottomFadingEdgeScrollView constructor(
    context: Context,
    attrs: AttributeSet
) : ScrollView(context, attrs) {
    
    var touchEnabled = true

    init {
        setVerticalFadingEdgeEnabled(true)
    }

    override fun getTopFadingEdgeStrength(): Float {
        return 0f
    }

    /**
     * With touchEnabled false, both handlers return false without calling the parent, so touch
     * scrolling stops.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return touchEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return touchEnabled && super.onTouchEvent(ev)
    }
}
