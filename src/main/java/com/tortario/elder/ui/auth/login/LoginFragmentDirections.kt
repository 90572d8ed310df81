/*
 * Builds the navigation actions that leave the login screen. One is a plain action to the guardian
 * consent status screen, and the other goes to spell detail and carries a Spell. The fragment
 * reaches both through the companion factories.
 */
package com.tortario.elder.ui.auth.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell
import java.io.Serializable

class LoginFragmentDirections {
    class ActionToSpellDetail(
        val extraSpell: Spell

    ) : NavDirections {
        override val actionId: Int = R.id.action_loginFragment_to_spellDetailFragment

        /**
         * Recomputed on every access. Spell is checked for Parcelable first, then Serializable,
         * and is stored under the key extra_spell. If it is neither, building the bundle throws
         * UnsupportedOperationException.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(Spell::class.java) ->
                        putParcelable("extra_spell", extraSpell as Parcelable)

                    Serializable::class.java.isAssignableFrom(Spell::class.java) ->
                        putSerializable("extra_spell", extraSpell as Serializable)

                    else -> throw UnsupportedOperationException("${Spell::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            }

        /**
         * Two actions are equal when their spells are equal, which matches hashCode, since that
         * uses only extraSpell.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToSpellDetail) return false
            if (extraSpell != other.extraSpell) return false
            return true
        }

        override fun hashCode(): Int {
            return extraSpell.hashCode()
        }

        override fun toString(): String {
            return "ActionLoginFragmentToSpellDetailFragment(extraSpell=$extraSpell)"
        }
    }

    companion object {

        /**
         * Carries no arguments, so an ActionOnlyNavDirections holding the action id is enough.
         */
        fun actionToGuardianConsentStatus(): NavDirections = ActionOnlyNavDirections(R.id.action_loginFragment_to_guardianConsentStatusFragment)

        fun actionToSpellDetail(
            extraSpell: Spell
        ): NavDirections = ActionToSpellDetail(extraSpell)
    }
}
