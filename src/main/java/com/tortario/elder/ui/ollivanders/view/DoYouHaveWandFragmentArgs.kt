/*
 * Turns this fragment's argument Bundle into a typed value.
 */
package com.tortario.elder.ui.ollivanders.view

import android.os.Bundle
import androidx.navigation.NavArgs

data class DoYouHaveWandFragmentArgs(
    val fromProfileScreen: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DoYouHaveWandFragmentArgs {
            bundle.setClassLoader(DoYouHaveWandFragmentArgs::class.java.classLoader)
            val fromProfileScreen : Boolean
            // An absent key falls back to false, matching the constructor default:
            // createArgs(true) yields true, an empty bundle false.
            if (bundle.containsKey("fromProfileScreen")) {
                fromProfileScreen = bundle.getBoolean("fromProfileScreen")
            } else {
                fromProfileScreen = false
            }
            return DoYouHaveWandFragmentArgs(fromProfileScreen)
        }
    }
}
