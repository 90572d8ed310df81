/*
 * Turns the permission screen's navigation Bundle into a skipToHome value object, using false when
 * the key is absent.
 */
package com.tortario.elder.ui.ollivanders.permission

import android.os.Bundle
import androidx.navigation.NavArgs

data class PermissionFragmentArgs(val skipToHome: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PermissionFragmentArgs {
            bundle.classLoader = PermissionFragmentArgs::class.java.classLoader
            val __skipToHome : Boolean
            // The key check keeps the default; for example, an empty Bundle yields skipToHome =
            // false.
            if (bundle.containsKey("skipToHome")) {
                __skipToHome = bundle.getBoolean("skipToHome")
            } else {
                __skipToHome = false
            }
            return PermissionFragmentArgs(__skipToHome)
        }
    }
}
