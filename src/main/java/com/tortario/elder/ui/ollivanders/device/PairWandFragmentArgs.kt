/*
 * Turns the pair-wand screen's navigation Bundle into a connectNext value object, falling back to
 * false when the key is missing.
 */
package com.tortario.elder.ui.ollivanders.device

import android.os.Bundle
import androidx.navigation.NavArgs

data class PairWandFragmentArgs(val connectNext: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PairWandFragmentArgs {
            bundle.classLoader = PairWandFragmentArgs::class.java.classLoader
            val __connectNext : Boolean
            // For example, an empty Bundle yields connectNext = false.
            if (bundle.containsKey("connectNext")) {
                __connectNext = bundle.getBoolean("connectNext")
            } else {
                __connectNext = false
            }
            return PairWandFragmentArgs(__connectNext)
        }
    }
}
