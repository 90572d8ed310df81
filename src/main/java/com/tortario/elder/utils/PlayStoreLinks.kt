/*
 * Builds the Play Store details URL for a package, and a view intent restricted to the Play Store
 * app so it opens there.
 */
package com.tortario.elder.utils

import android.content.Intent
import android.net.Uri

object PlayStoreLinks {
    fun playStoreUrl(packageName: String): String {
        return "https://play.google.com/store/apps/details?id=$packageName"
    }

    fun playStoreIntent(packageName: String): Intent {
        return Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(playStoreUrl(packageName))
            setPackage("com.android.vending")
        }
    }
}
