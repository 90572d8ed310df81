/*
 * Builds the argument-free navigation action from the pair-wand screen to the wand-connect screen;
 * the class cannot be instantiated.
 */
package com.tortario.elder.ui.ollivanders.device

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R

class PairWandFragmentDirections private constructor() {
    companion object {
        fun toPairWandConnectFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_pairWandFragment_to_pairWandConnectFragment)
    }
}
