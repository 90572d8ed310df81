/*
 * Builds, without showing, a troubleshooting dialog whose body is a swipeable tutorial. onRetry is
 * wired to the dismiss button. Each of the two slide actions can, if its flag is set, retry and
 * dismiss before calling its own callback. Every callback is optional, and null ones are skipped.
 */
package com.tortario.elder.utils

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.wb.goog.magiccasterwand.R
import com.tortario.commonui.PageIndicatorDecoration
import com.tortario.commonui.dialog.alert.ActionAlertDialog
import com.zalrevik.databinding.DuelHowToPlayBinding
import com.tortario.elder.ui.spellcasting.TutorialSlideAdapter
import com.tortario.wand.R as WandR

fun Context.createTroubleshootingDialog(
    onRetry: (() -> Unit)?,
    onPrimary: (() -> Unit)?,
    retryOnPrimary: Boolean,
    onSecondary: (() -> Unit)?,
    retryOnSecondary: Boolean
): ActionAlertDialog {
    val troubleshootingDialog = ActionAlertDialog(this)
        .setTitle(getString(R.string.troubleshooting_having_trouble))
        .setDismissButton({ onRetry?.invoke() })

    val binding = DuelHowToPlayBinding.inflate(
        LayoutInflater.from(this),
        FrameLayout(this),
        true
    )
    binding.apply {
        androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(
            PageIndicatorDecoration(
                colorActive = WandR.color.secondary_active,
                colorInactive = WandR.color.gray_dark
            )
        )
        // With retryOnPrimary true, continue runs onRetry, dismisses the dialog and then calls
        // onPrimary. With it false, the dialog stays open and only onPrimary runs. The tutorial
        // action follows the same rule with retryOnSecondary and onSecondary.
        recyclerView.adapter = TutorialSlideAdapter(
            continueCtaAction = {
                if (retryOnPrimary) {
                    onRetry?.invoke()
                    troubleshootingDialog.dismiss()
                }
                onPrimary?.invoke()
            },
            tutorialCtaAction = {
                if (retryOnSecondary) {
                    onRetry?.invoke()
                    troubleshootingDialog.dismiss()
                }
                onSecondary?.invoke()
            }
        )
    }
    // The returned dialog is the one the callbacks dismiss, so callers must show this same
    // instance.
    return troubleshootingDialog.setCustomView(binding.root)
}
