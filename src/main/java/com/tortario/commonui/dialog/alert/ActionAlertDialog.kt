/*
 * Builder-style alert dialog with a title, a description, optional custom content, up to three
 * text buttons and an icon dismiss control. Construction inflates the bottom bar layout and hands
 * its root to the scrollable parent, which wraps it in a scroll view. Each setter then fills and
 * reveals one part and returns the dialog, so calls can be chained before show. The button setters
 * share one pattern: run the caller's action first, then dismiss when closeOnClick is true.
 */
package com.tortario.commonui.dialog.alert

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.tortario.common.extensions.makeVisible
import com.tortario.commonui.ColorRes
import com.tortario.commonui.DrawableRes
import com.tortario.commonui.LayoutRes
import com.tortario.commonui.StringResIds
import com.tortario.commonui.databinding.ElderBottomBarBinding

class ActionAlertDialog(
    context: Context,
    @StyleRes style: Int = StringResIds.secondResId,
    isCancelable: Boolean = true
) : ScrollableAlertDialog(context, style) {
    /**
     * The no-title request must come before any content is set, so this block runs ahead of the
     * one that calls setContentView. The transparent window background means the window itself
     * draws nothing behind the content.
     */
    init {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(isCancelable)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private val binding: ElderBottomBarBinding

    init {
        binding = ElderBottomBarBinding.bind(
            LayoutInflater.from(context).inflate(
                LayoutRes.ELDER_BOTTOM_BAR,
                ConstraintLayout(context),
                true
            )
        )
        // The parent's override detaches this root from its temporary ConstraintLayout and places
        // it inside a NestedScrollView.
        setContentView(binding.root)
    }

    fun setPrimaryButtonRes(@StringRes ctaRes: Int, closeOnClick: Boolean = true, action: () -> Unit): ActionAlertDialog {
        return setPrimaryButton(context.getString(ctaRes), closeOnClick, action)
    }

    /**
     * Uses centerButton. Calling it again replaces both the text and the click listener.
     */
    fun setPrimaryButton(ctaText: String, closeOnClick: Boolean = true, action: () -> Unit): ActionAlertDialog {
        with (binding.centerButton) {
            makeVisible()
            text = ctaText
            setOnClickListener {
                action()
                if (closeOnClick) {
                    dismiss()
                }
            }
        }

        return this
    }

    /**
     * Same pattern as the primary button, applied to rightButton.
     */
    fun setSecondaryButton(ctaText: String, closeOnClick: Boolean = true, action: () -> Unit): ActionAlertDialog {
        with (binding.rightButton) {
            makeVisible()
            text = ctaText
            setOnClickListener {
                action()
                if (closeOnClick) {
                    dismiss()
                }
            }
        }

        return this
    }


    /**
     * Reveals iconImage as the dismiss control. The action runs before any dismiss, so it still
     * sees the dialog open.
     */
    fun setDismissButton(action: () -> Unit, closeOnClick: Boolean = true): ActionAlertDialog {
        with (binding.iconImage) {
            makeVisible()
            setOnClickListener {
                action()
                if (closeOnClick) {
                    dismiss()
                }
            }
        }

        return this
    }

    /**
     * Writes into subtitleText. With customTitleSize set, the size becomes 28, which TextView
     * interprets as sp.
     */
    fun setTitle(title: String, customTitleSize: Boolean = false): ActionAlertDialog {
        with (binding.subtitleText) {
            makeVisible()
            text = title
            if (customTitleSize) setTextSize(28f)
        }
        return this
    }

    /**
     * Only one custom view is kept, because existing children of contentFrame are removed before
     * the new one is added. With removeMargins set, the frame's layout params are cast directly to
     * MarginLayoutParams.
     */
    fun setCustomView(view: View, removeMargins: Boolean = false): ActionAlertDialog {
        // Check if view has parent already, remove if so
        (view.parent as? ViewGroup)?.removeView(view)

        // Add view to frame
        with(binding.contentFrame) {
            if (removeMargins)
                (layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)

            removeAllViews()
            addView(view)
            makeVisible()
        }

        return this
    }

    fun setDescriptionRes(@StringRes descriptionRes: Int): ActionAlertDialog {
        return setDescription(context.getString(descriptionRes))
    }

    /**
     * Writes into titleText.
     */
    fun setDescription(description: String): ActionAlertDialog {
        with(binding.titleText) {
            makeVisible()
            text = description
        }

        return this
    }

    /**
     * Also used by setStyledButton on leftButton when styled is true. Nothing resets this style,
     * so a later call with styled false keeps it.
     */
    fun applyButtonStyle(button: MaterialButton) {
        button.setBackgroundResource(DrawableRes.BUTTON_BACKGROUND)
        button.setTextColor(ContextCompat.getColor(button.context, ColorRes.BUTTON_TEXT))
    }

    fun setStyledButtonRes(
        @StringRes ctaRes: Int,
        closeOnClick: Boolean = true,
        styled: Boolean = false,
        action: () -> Unit
    ): ActionAlertDialog {
        return setStyledButton(context.getString(ctaRes), closeOnClick, styled, action)
    }

    fun setStyledButton(
        ctaText: String,
        closeOnClick: Boolean = true,
        styled: Boolean = false,
        action: () -> Unit
    ): ActionAlertDialog {
        // Calling this again replaces the text and the listener, but any style applied earlier
        // stays.
        with (binding.leftButton) {
            if (styled) applyButtonStyle(this)
            makeVisible()
            text = ctaText
            setOnClickListener {
                action()
                if (closeOnClick) {
                    dismiss()
                }
            }
        }
        return this
    }
}
