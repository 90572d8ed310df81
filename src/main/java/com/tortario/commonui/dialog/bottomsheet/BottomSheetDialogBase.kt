package com.tortario.commonui.dialog.bottomsheet

import android.content.Context
import androidx.annotation.StyleRes
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Base of the app's bottom sheets. A sheet opens fully expanded and is dismissed, not collapsed,
 * when dragged down.
 */
open class BottomSheetDialogBase(context: Context, @StyleRes theme: Int = 0) :
    com.google.android.material.bottomsheet.BottomSheetDialog(context, theme) {

    init {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
    }
}
