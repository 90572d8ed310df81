/*
 * Shows the cast failure string in the given animated text view, passing a shake animation, a
 * small headline style and two fixed timing values to animateText.
 */
package com.tortario.elder.ui.spellcasting

import android.content.Context
import com.wb.goog.magiccasterwand.R
import com.tortario.commonui.AnimatedTextView

class CastFailureMessage(
    private val context: Context,
    private val animatedTextView: AnimatedTextView,
) {
    fun showCastFailure() {
        val message = context.getString(R.string.cast_fail)
        animatedTextView.animateText(
            message,
            R.anim.shake,
            R.style.headline_1_extra_small,
            300L,
            50L
        )
    }
}
