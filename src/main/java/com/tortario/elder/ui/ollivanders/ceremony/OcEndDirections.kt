/*
 * Holds the one navigation request out of the end step of the ceremony, which carries a Spell to
 * the spell detail screen. Callers reach it through the companion factory, since the outer class
 * cannot be built, and each read of arguments yields a new Bundle with the spell under
 * "extra_spell".
 */
package com.tortario.elder.ui.ollivanders.ceremony

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell
import java.io.Serializable

class OcEndDirections private constructor() {

    class OcEndToSpellDetailAction(
            val extraSpell: Spell
    ) : NavDirections {

        override val actionId: Int = R.id.action_ocEnd_to_spellDetailFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Spell::class.java)) {
                    result.putParcelable("extra_spell", extraSpell as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Spell::class.java)) {
                    result.putSerializable("extra_spell", extraSpell as Serializable)
                } else {
                    // This branch runs only when Spell implements neither interface, so the error
                    // shows up when arguments is read, not when the action is built.
                    throw UnsupportedOperationException(Spell::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        /**
         * Equality and hashCode both rest only on the carried spell, so two actions with equal
         * spells count as the same request.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OcEndToSpellDetailAction) return false

            if (extraSpell != other.extraSpell) return false
            return true
        }

        override fun hashCode(): Int {
            return extraSpell.hashCode()
        }

        override fun toString(): String {
            var result = "ActionOcEndToSpellDetailFragment("
            result += "extraSpell=" + extraSpell
            result += ")"
            return result
        }
    }

    companion object {
        fun toSpellDetailFragment(extraSpell: Spell): NavDirections =
                OcEndToSpellDetailAction(extraSpell)
    }
}
