/*
 * Defines the typed navigation actions leaving the wand-question screen. Each companion factory
 * returns a NavDirections that pairs a resource action id with an argument Bundle. The pair-wand
 * and permission actions each carry one boolean, and buy-wand carries none.
 */
package com.tortario.elder.ui.ollivanders.view

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R

class DoYouHaveWandFragmentDirections {
    /**
     * Private, so callers reach it only through actionToPairWand, and data-class equality compares
     * the flag.
     */
    private data class ActionDoYouHaveWandFragmentToPairWandFragment(
        val connectNext: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = R.id.action_doYouHaveWandFragment_to_pairWandFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                // Builds a new Bundle on each read, so actionToPermission(true).arguments holds
                // skipToHome = true.
                val result = Bundle()
                result.putBoolean("connectNext", this.connectNext)
                return result
            }
    }

    private data class ActionDoYouHaveWandFragmentToPermissionFragment(
        val skipToHome: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = R.id.action_doYouHaveWandFragment_to_permissionFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                result.putBoolean("skipToHome", this.skipToHome)
                return result
            }
    }

    companion object {
        fun actionToPairWand(connectNext: Boolean = false): NavDirections =
            ActionDoYouHaveWandFragmentToPairWandFragment(connectNext)

        fun actionToPermission(skipToHome: Boolean = false): NavDirections =
            ActionDoYouHaveWandFragmentToPermissionFragment(skipToHome)

        /**
         * Needs no arguments, so it uses ActionOnlyNavDirections, which supplies only the action
         * id.
         */
        fun actionToBuyWand(): NavDirections =
            ActionOnlyNavDirections(R.id.action_doYouHaveWandFragment_to_buyWandFragment)
    }
}
