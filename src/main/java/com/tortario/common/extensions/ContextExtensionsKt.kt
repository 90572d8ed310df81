/*
 * Compatibility helpers that look up packages by SDK level and find raw resources by name.
 */
package com.tortario.common.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        /**
         * From API 33 on, the int flags are wrapped in PackageInfoFlags.
         */
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    else
        getPackageInfo(packageName, flags)

@SuppressLint("DiscouragedApi")
fun Context.getRawResourceId(name: String): Int {
    // Returns 0 when no raw resource has that name.
    return resources.getIdentifier(name, "raw", packageName)
}
