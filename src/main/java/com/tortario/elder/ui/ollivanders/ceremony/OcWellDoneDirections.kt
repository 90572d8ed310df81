/*
 * Builds the navigation requests out of the well-done step of the ceremony: an argument-free
 * action to the remember step and an action that carries a Spell to the spell detail screen. Only
 * the companion factories create them, since the outer class cannot be instantiated. On every read
 * of arguments, the spell action writes its spell into a new Bundle under "extra_spell", choosing
 * Parcelable or Serializable storage from Spell's class.
 */
package com.tortario.elder.ui.ollivanders.ceremony

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell
import java.io.Serializable

class OcWellDoneDirections private constructor() {

    class OcWellDoneToSpellDetailAction(
            val extraSpell: Spell
    ) : NavDirections {

        override val actionId: Int = R.id.action_ocWellDone_to_spellDetailFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Spell::class.java)) {
                    result.putParcelable("extra_spell", extraSpell as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Spell::class.java)) {
                    result.putSerializable("extra_spell", extraSpell as Serializable)
                } else {
                    throw UnsupportedOperationException(Spell::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OcWellDoneToSpellDetailAction) return false

            if (extraSpell != other.extraSpell) return false
            return true
        }

        override fun hashCode(): Int {
            return extraSpell.hashCode()
        }

        /**
         * The text joins the action name with the spell's own toString, for example
         * ActionOcWellDoneToSpellDetailFragment(extraSpell=...).
         */
        override fun toString(): String {
            var result = "ActionOcWellDoneToSpellDetailFragment("
            result += "extraSpell=" + extraSpell
            result += ")"
            return result
        }
    }

    companion object {
        fun toOcRememberFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_OCWellDoneFragment_to_OCRememberFragment)

        /**
         * Each call makes a new action, but equal spells give equal actions, so repeated calls
         * with the same spell compare equal.
         */
        fun toSpellDetailFragment(extraSpell: Spell): NavDirections =
                OcWellDoneToSpellDetailAction(extraSpell)
    }
}
