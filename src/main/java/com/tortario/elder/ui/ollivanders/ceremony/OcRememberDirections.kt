/*
 * Gives the remember step its single way forward: an argument-free action to the end step, created
 * through the companion factory.
 */
package com.tortario.elder.ui.ollivanders.ceremony

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R

class OcRememberDirections private constructor() {

    companion object {
        fun toOcEndFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_OCRememberFragment_to_OCEndFragment)
    }
}
