/*
 * A vertical nested scroll view that can be locked. On every scroll change it passes the new
 * offset to an optional toolbar and a vertical parallax shift to an optional layer.
 */
package com.tortario.commonui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import com.tortario.commonui.parallax.ParallaxLayerLayout

class LockableNestedParallaxScrollView(
    context: Context,
    attrs: AttributeSet?
) : NestedScrollView(context, attrs), ParallaxLayerLayout.TranslationUpdater {
    var scrollable: Boolean = true

    private var parallaxLayer: ParallaxLayerLayout? = null
    private var toolbar: ElderToolbar? = null

    val parallax get() = parallaxLayer

    /**
     * Unlike the horizontal variant, locking here rejects every touch event, not just ACTION_DOWN.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) = scrollable && super.onInterceptTouchEvent(ev)

    fun setToolbar(elderToolbar: ElderToolbar) {
        this.toolbar = elderToolbar
    }

    /**
     * Passing null detaches the layer, and later scrolls then skip it.
     */
    override fun setParallax(parallaxLayer: ParallaxLayerLayout?) {
        this.parallaxLayer = parallaxLayer
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The toolbar receives the absolute vertical offset, not the change.
        toolbar?.handleScrollOffset(t)
        // The layer gets half the scroll change with the sign flipped. Scrolling from 100 to 140
        // sends -20.
        parallaxLayer?.updateTranslation(
            floatArrayOf(
                0f,
                (oldt - t) / 2f
            )
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent) = scrollable && super.onTouchEvent(ev)
}
