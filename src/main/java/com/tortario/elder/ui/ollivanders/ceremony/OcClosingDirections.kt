/*
 * Builds the navigation requests that leave the closing step of the ceremony: an argument-free one
 * to the welcome screen and one that carries a Spell to the spell detail screen. The outer class
 * has a private constructor, so callers use only the companion factories, each returning
 * NavDirections for a NavController. The spell action builds a new Bundle on every read of
 * arguments and stores the spell under "extra_spell", the key the receiving screen must read.
 */
package com.tortario.elder.ui.ollivanders.ceremony

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell
import java.io.Serializable

class OcClosingDirections private constructor() {

    class OcClosingToSpellDetailAction(
            val extraSpell: Spell
    ) : NavDirections {

        override val actionId: Int = R.id.action_ocClosing_to_spellDetailFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The test is on the Spell class, not the instance, so every call takes the same
                // branch; if Spell were both Parcelable and Serializable, the Parcelable path
                // wins.
                if (Parcelable::class.java.isAssignableFrom(Spell::class.java)) {
                    result.putParcelable("extra_spell", extraSpell as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Spell::class.java)) {
                    result.putSerializable("extra_spell", extraSpell as Serializable)
                } else {
                    throw UnsupportedOperationException(Spell::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OcClosingToSpellDetailAction) return false

            if (extraSpell != other.extraSpell) return false
            return true
        }

        override fun hashCode(): Int {
            return extraSpell.hashCode()
        }

        override fun toString(): String {
            var result = "ActionOcClosingToSpellDetailFragment("
            result += "extraSpell=" + extraSpell
            result += ")"
            return result
        }
    }

    companion object {
        fun toOcWelcomeFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_OCClosingFragment_to_OCWelcomeFragment)

        fun toSpellDetailFragment(extraSpell: Spell): NavDirections =
                OcClosingToSpellDetailAction(extraSpell)
    }
}
