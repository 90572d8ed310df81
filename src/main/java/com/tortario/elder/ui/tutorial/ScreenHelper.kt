package com.tortario.elder.ui.tutorial

import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.Fragment

/**
 * Keeps the window's screen awake while a tutorial video plays.
 */
class ScreenHelper(private val window: Window) {
    /**
     * In privacy mode the screen may turn off again; otherwise it is kept on.
     */
    fun setKeepScreenOn(privacyMode: Boolean) {
        if (privacyMode) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}

/**
 * Needs the fragment to be attached to its activity.
 */
fun Fragment.screenHelper(): ScreenHelper = ScreenHelper(requireActivity().window)
