package com.tortario.commonui.dialog.alert

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.core.widget.NestedScrollView
import com.tortario.common.extensions.dpToPx

/**
 * Dialog that wraps its content view in a NestedScrollView, to allow for scrollable content
 */
open class ScrollableAlertDialog(context: Context, themeResId: Int): AppCompatDialog(context, themeResId) {
    /**
     * Only this overload wraps. setContentView with a layout id or with LayoutParams passes
     * content through unwrapped.
     */
    override fun setContentView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)

        // Wrap content view in scroll view
        val scrollView = NestedScrollView(context, null).also {
            // addView throws if the view still has a parent, hence the removeView first.
            it.addView(view)
            it.isVerticalFadingEdgeEnabled = true
            it.setFadingEdgeLength(60.dpToPx(it.resources))
            it.requestDisallowInterceptTouchEvent(true)
        }

        super.setContentView(scrollView)
    }
}
