/*
 * Models each filter choice as either all patronuses or a single patronus type, and each choice
 * supplies the string resource for its label; ByType looks up its label through
 * PatronusFilterLabels on every read.
 */
package com.tortario.elder.ui.profile.patronus

import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Patronus

sealed class PatronusFilter {

    abstract val labelRes: Int

    object All : PatronusFilter() {
        override val labelRes: Int
            get() = R.string.all
    }

    class ByType(
        val patronusType: Patronus.PatronusTypes
    ) : PatronusFilter() {
        override val labelRes: Int
            get() = PatronusFilterLabels().getLabelRes(patronusType)
    }

}
