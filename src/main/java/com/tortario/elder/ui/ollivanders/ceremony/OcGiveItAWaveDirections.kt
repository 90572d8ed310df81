/*
 * Gives the wave step of the ceremony its single way forward: an argument-free action to the
 * wiggle step, built through the companion.
 */
package com.tortario.elder.ui.ollivanders.ceremony

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R

class OcGiveItAWaveDirections private constructor() {

    companion object {
        fun toOcGiveItAWiggleFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_OCGiveItAWaveFragment_to_OCGiveItAWiggleFragment)
    }
}
