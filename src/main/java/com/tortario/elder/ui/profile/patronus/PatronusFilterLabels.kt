/*
 * Maps every patronus type to its label string resource. The when has no else branch, so adding an
 * enum constant stops compiling until that constant is mapped here.
 */
package com.tortario.elder.ui.profile.patronus

import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Patronus

class PatronusFilterLabels {

    fun getLabelRes(patronusType: Patronus.PatronusTypes): Int = when (patronusType) {
        Patronus.PatronusTypes.ALL -> R.string.all
        Patronus.PatronusTypes.AIR -> R.string.air
        Patronus.PatronusTypes.LAND -> R.string.land
        Patronus.PatronusTypes.SEA -> R.string.sea
    }

}
