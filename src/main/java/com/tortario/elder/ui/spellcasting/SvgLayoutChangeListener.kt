/*
 * On a layout change it fits an SVG into an image view and places the start of the drawing canvas.
 * It writes a uniform scale into the shared FloatRef, then maps a MoveTo node's coordinates
 * through that scale and the view's position to set the canvas start point, DPI and paint color.
 */
package com.tortario.elder.ui.spellcasting

import android.view.View
import android.widget.ImageView
import com.tortario.elder.ui.svg.PathNode
import com.tortario.elder.ui.svg.Svg
import com.tortario.wand.R
import kotlin.jvm.internal.Ref
import kotlin.math.min

class SvgLayoutChangeListener(
    private val svg: Svg,
    private val pathNode: PathNode,
    private val imageView: ImageView,
    private val scale: Ref.FloatRef,
    private val fragment: SpellDetailFragment
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {

        // Removing itself first means the work runs once per registration, even if later layouts
        // happen.
        view.removeOnLayoutChangeListener(this)

        val svgWidth = svg.width
        val svgHeight = svg.height

        // If either SVG size is missing or the view has no size yet, the scale keeps whatever
        // value the FloatRef already held.
        if (svgWidth != null &&
            svgHeight != null &&
            imageView.width > 0 &&
            imageView.height > 0
        ) {

            // The smaller ratio keeps the whole SVG inside the view; a 200x100 view and a 100x100
            // SVG give min(2, 1) = 1.
            val horizontalScale = imageView.width / svgWidth
            val verticalScale = imageView.height / svgHeight

            scale.element = min(horizontalScale, verticalScale)
        }

        // Any other node type leaves the canvas untouched.
        if (pathNode is PathNode.MoveTo) {

            val startX = imageView.x + pathNode.x * scale.element
            val startY = imageView.y + pathNode.y * scale.element

            fragment.binding.canvas.apply {
                setStartPoint(startX, startY)
                setDpi(50f)
                setPaintColor(R.color.colorPrimary)
            }
        }
    }
}
