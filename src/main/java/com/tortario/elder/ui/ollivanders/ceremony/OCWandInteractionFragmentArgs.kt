/*
 * Rebuilds the wand interaction screen's arguments from a navigation bundle by reading the
 * required wave count that the matching self-action writes.
 */
package com.tortario.elder.ui.ollivanders.ceremony

import android.os.Bundle
import androidx.navigation.NavArgs

data class OCWandInteractionFragmentArgs(
    val waveCount: Int
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("deprecation")
        fun fromBundle(bundle: Bundle): OCWandInteractionFragmentArgs {
            bundle.setClassLoader(OCWandInteractionFragmentArgs::class.java.classLoader)
            val __waveCount : Int
            // containsKey is checked first because getInt returns 0 for a missing key, which would
            // hide that the argument is absent.
            if (bundle.containsKey("waveCount")) {
                __waveCount = bundle.getInt("waveCount")
            } else {
                throw IllegalArgumentException("Required argument \"waveCount\" is missing and does not have an android:defaultValue")
            }
            return OCWandInteractionFragmentArgs(__waveCount)
        }
    }
}
