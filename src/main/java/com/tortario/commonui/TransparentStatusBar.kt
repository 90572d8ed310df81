/*
 * An empty view whose height is the system status bar height and whose width is whatever the
 * parent offers. It can stand in for the space behind a transparent status bar.
 */
package com.tortario.commonui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat

@SuppressLint("ObsoleteSdkInt")
class TransparentStatusBar(
    context: Context?,
    attrs: AttributeSet?
) : View(context, attrs) {

    init {
        visibility = VISIBLE
    }

    private val statusBarHeight get(): Int {
        // The platform dimension is looked up by name. If it is not found, the height is 0 and the
        // view collapses.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")

        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    /**
     * On R and later the insets are returned as received, so sibling views still get them. Below
     * R, the system window insets are consumed.
     */
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The insets are passed on unchanged
            insets.getInsets(WindowInsetsCompat.Type.statusBars())
            WindowInsetsCompat.CONSUMED
            insets
        } else {
            // Return the consumed insets
            insets.consumeSystemWindowInsets()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height spec is ignored, so the height stays fixed whatever the parent asks for.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), statusBarHeight)
    }
}
