/*
 * Gives the wiggle step of the ceremony its single way forward: an argument-free action to the
 * well-done step, created via the companion.
 */
package com.tortario.elder.ui.ollivanders.ceremony

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R

class OcGiveItAWiggleDirections private constructor() {

    companion object {
        fun toOcWellDoneFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_OCGiveItAWiggleFragment_to_OCWellDoneFragment)
    }
}
