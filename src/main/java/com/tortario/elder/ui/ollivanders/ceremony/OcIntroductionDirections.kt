/*
 * Gives the introduction step its single way forward: an argument-free action to the wave step,
 * created through the companion factory.
 */
package com.tortario.elder.ui.ollivanders.ceremony

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R

class OcIntroductionDirections private constructor() {

    companion object {
        fun toOcGiveItAWaveFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_OCIntroductionFragment_to_OCGiveItAWaveFragment)
    }
}
