/*
 * Supplies the two navigation actions that leave the wand-connect screen. One is an argument-free
 * action to the pair-audio screen. The other goes to the pair-wand screen and carries a
 * connectNext flag, which defaults to false, in its argument Bundle. The companion's factory
 * functions are the entry points to both.
 */
package com.tortario.elder.ui.ollivanders.device

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R

class PairWandConnectFragmentDirections private constructor() {
    class ActionPairWandConnectFragmentToPairWandFragment(val connectNext: Boolean = false) : NavDirections {
        override val actionId: Int = R.id.action_pairWandConnectFragment_to_pairWandFragment

        /**
         * A fresh Bundle is built on each read and always holds the connectNext key, so
         * PairWandFragmentArgs.fromBundle reads the stored value even when it is false.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("connectNext", this.connectNext)
                return result
            }

        /**
         * Two actions with the same flag compare equal, whichever instances they are.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is PairWandConnectFragmentDirections.ActionPairWandConnectFragmentToPairWandFragment) return false
            return this.connectNext == other.connectNext
        }

        /**
         * Returns 1 for true and 0 for false, consistent with equals, which compares only
         * connectNext.
         */
        override fun hashCode(): Int {
            return if (this.connectNext) 1 else 0
        }

        override fun toString(): String {
            return "ActionPairWandConnectFragmentToPairWandFragment(connectNext=$connectNext)"
        }
    }

    companion object {
        fun toPairAudioFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_pairWandConnectFragment_to_pairAudioFragment)

        fun toPairWandFragment(connectNext: Boolean = false): NavDirections = PairWandConnectFragmentDirections.ActionPairWandConnectFragmentToPairWandFragment(connectNext)
    }
}
