/*
 * Wraps an injected Context and Application so callers can fetch drawables, strings and the app's
 * version name without holding a Context themselves. Drawables and strings come from the injected
 * Context, and the version name comes from the Application's package manager.
 */
package com.tortario.elder.utils

import javax.inject.Inject
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.tortario.common.extensions.getPackageInfoCompat

class AppResources @Inject constructor(
    private val application : Application,
    private val context: Context
) {

    @Suppress("DEPRECATION")
    fun getDrawable(resouceId: Int): Drawable? {
        return AppCompatResources.getDrawable(context, resouceId)
    }

    fun getString(resouceId:Int): String {
        return context.getString(resouceId)
    }

    fun getVersionName():String {
        val packageManager = application.packageManager
        var versionName = ""

        // A missing package or a null versionName both leave the result as an empty string, so
        // callers never receive null.
        try {
            versionName = packageManager.getPackageInfoCompat(application.packageName).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return versionName
    }
}
