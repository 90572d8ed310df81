/*
 * Activity base that forces portrait orientation on creation and lets the window draw behind a
 * transparent status bar, using the older system UI flags below Android R and WindowCompat from R
 * onward. Subclasses may override lockPortraitOrientation to change or skip the lock.
 */
package com.tortario.elder.base

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat

abstract class PortraitActivity : BaseHiltActivity() {

    @SuppressLint("SourceLockedOrientationActivity")
    open fun lockPortraitOrientation() {
        requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockPortraitOrientation()

        // The two branches together cover every SDK level, so exactly one of them runs.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
            window.apply {
                statusBarColor = Color.TRANSPARENT
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content lay out under the status bar
                // while the reported insets stay constant.
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            window.apply {
                statusBarColor = Color.TRANSPARENT
                // With false the decor no longer fits content to system windows, so layouts must
                // handle insets themselves.
                WindowCompat.setDecorFitsSystemWindows(this, false)
            }
        }
    }
}
