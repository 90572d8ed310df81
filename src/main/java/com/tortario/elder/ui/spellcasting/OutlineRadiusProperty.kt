/*
 * Exposes an ImageView's corner radius as a Property: setting a value turns on outline clipping
 * and installs a RoundOutlineProvider with that radius.
 */
package com.tortario.elder.ui.spellcasting

import android.util.Property
import android.widget.ImageView

class OutlineRadiusProperty(type: Class<Int>?) : Property<ImageView, Int>(type, "outlineRadius") {
    /**
     * get reports 0 whatever the view currently shows, so anything reading the start value gets
     * zero.
     */
    override fun get(imageView: ImageView): Int {
        return 0
    }

    override fun set(imageView: ImageView, value: Int) {
        setOutlineRadius(imageView, value)
    }

    private fun setOutlineRadius(imageView: ImageView, value: Int) {
        imageView.clipToOutline = true
        imageView.outlineProvider = RoundOutlineProvider(value)
    }
}
