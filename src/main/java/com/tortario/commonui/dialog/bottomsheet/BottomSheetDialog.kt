package com.tortario.commonui.dialog.bottomsheet

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.setPadding
import com.google.android.material.button.MaterialButton
import com.tortario.common.extensions.dpToPx

/**
 * A bottom sheet with a title, a body text and one button, set through chainable setters. A
 * screen can also put its own view in with setContentView instead.
 */
class BottomSheetDialog(context: Context) : BottomSheetDialogBase(context) {

    private val titleView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextAppearance(com.google.android.material.R.style.TextAppearance_MaterialComponents_Headline6)
        isVisible = false
    }

    private val bodyView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextAppearance(com.google.android.material.R.style.TextAppearance_MaterialComponents_Body1)
        isVisible = false
    }

    private val primaryButton = MaterialButton(context).apply {
        isVisible = false
    }

    init {
        setContentView(
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(24.dpToPx(resources))
                addView(titleView)
                addView(bodyView)
                addView(primaryButton)
            }
        )
    }

    fun setTitle(title: String): BottomSheetDialog {
        titleView.text = title
        titleView.isVisible = true
        return this
    }

    fun setBody(body: String): BottomSheetDialog {
        bodyView.text = body
        bodyView.isVisible = true
        return this
    }

    /**
     * The action runs before the optional dismiss. A later call replaces the text and action.
     */
    fun setPrimaryButton(ctaText: String, closeOnClick: Boolean = true, action: () -> Unit): BottomSheetDialog {
        primaryButton.text = ctaText
        primaryButton.isVisible = true
        primaryButton.setOnClickListener {
            action.invoke()
            if (closeOnClick) dismiss()
        }
        return this
    }
}
