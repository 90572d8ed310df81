/*
 * Builds the navigation directions for leaving the wand interaction screen through the shared
 * factory instance: a self-action whose arguments bundle carries a wave count, or an argument-free
 * action to the closing screen.
 */
package com.tortario.elder.ui.ollivanders.ceremony

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R

object OCWandInteractionDirections {
    @JvmField
    val factory : OCWandInteractionActions = OCWandInteractionActions()

    class OCWandInteractionActions {
        fun actionSelf(waveCount: Int): NavDirections = ActionOCWandInteractionFragmentSelf(waveCount)

        fun actionToClosing(): NavDirections = ActionOnlyNavDirections(R.id.action_OCWandInteractionFragment_to_OCClosingFragment)
    }

    data class ActionOCWandInteractionFragmentSelf(
        val waveCount: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_OCWandInteractionFragment_self

        @Suppress("unchecked_cast", "deprecation")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // This key must match the one OCWandInteractionFragmentArgs.fromBundle reads, or
                // rebuilding the arguments throws.
                result.putInt("waveCount", this.waveCount)
                return result
            }
    }
}
