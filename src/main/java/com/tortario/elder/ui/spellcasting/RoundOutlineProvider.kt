/*
 * Gives a view a rounded-rectangle outline covering its full current width and height, with
 * corners of the fixed radius in pixels.
 */
package com.tortario.elder.ui.spellcasting

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundOutlineProvider(private val radius: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
    }
}
