/*
 * Adds screen-size and launch helpers to Activity. Sizes come from the current window bounds on
 * API 30 and up, and from deprecated default-display metrics below that. The JvmName functions
 * return the same values.
 */
package com.tortario.common.extensions

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.util.DisplayMetrics

val Activity.screenHeight: Int
    get() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            windowManager.currentWindowMetrics.bounds.height()
        else
            DisplayMetrics().also { metrics -> @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(metrics) }.heightPixels

val Activity.screenWidth: Int
    get() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            windowManager.currentWindowMetrics.bounds.width()
        else
            DisplayMetrics().also { metrics -> @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(metrics) }.widthPixels

/**
 * The same sizes for callers that read them through getter calls.
 */
@JvmName("screenWidthOf")
fun Activity.getScreenWidth(): Int = screenWidth

@JvmName("screenHeightOf")
fun Activity.getScreenHeight(): Int = screenHeight

fun Activity.startActivityWithFade(intent: Intent, finish: Boolean) {
    startActivity(intent)
    // Called right after startActivity so the fade replaces the default animation for this launch.
    // Finishing the caller is optional and happens afterward.
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    if (finish) finish()
}
