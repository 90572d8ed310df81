/*
 * Builds the navigation action from the unlocked spells screen to the spell detail screen,
 * carrying one Spell as its argument. The companion factory returns the private action class as
 * NavDirections, and the navigation component reads actionId and arguments from it.
 */
package com.tortario.elder.ui.profile.spells

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell
import java.io.Serializable

class UnlockedSpellsFragmentDirections {

    private class ActionUnlockedSpellsFragmentToSpellDetailFragment(
        val extraSpell: Spell
    ) : NavDirections {

        override val actionId = R.id.action_unlockedSpellsFragment_to_spellDetailFragment

        // Crée un Bundle pour les arguments de navigation
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // Parcelable is checked first, so a Spell that implements both is stored as a
                // Parcelable under "extra_spell", the key the receiving screen has to read.
                if (Parcelable::class.java.isAssignableFrom(Spell::class.java)) {
                    bundle.putParcelable("extra_spell", extraSpell as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(Spell::class.java)) {
                        // Thrown only when Spell is neither Parcelable nor Serializable, and only
                        // when arguments is read, not when the action is created.
                        throw UnsupportedOperationException(Spell::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    bundle.putSerializable("extra_spell", extraSpell as Serializable)
                }
                return bundle
            }

        /**
         * Equality and hashCode depend only on extraSpell, so two actions built for equal spells
         * compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionUnlockedSpellsFragmentToSpellDetailFragment) return false
            if (extraSpell != other.extraSpell) return false
            return true
        }

        override fun hashCode(): Int {
            return extraSpell.hashCode()
        }

        override fun toString(): String {
            return "ActionUnlockedSpellsFragmentToSpellDetailFragment(extraSpell=$extraSpell)"
        }
    }

    companion object {
        // Fonction pour créer l'instance de la direction
        fun actionToSpellDetail(extraSpell: Spell): NavDirections {
            return ActionUnlockedSpellsFragmentToSpellDetailFragment(extraSpell)
        }
    }
}
