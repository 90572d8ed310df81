/*
 * Builds NavDirections for the three actions that leave the registration screen. The login and
 * user-info actions carry no arguments and wrap only an action id. The spell-detail action uses a
 * private data class that packs its Spell into a new Bundle under "extra_spell" each time
 * arguments is read.
 */
package com.tortario.elder.ui.auth.register

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell
import java.io.Serializable

class RegistrationFragmentDirections private constructor() {
    private data class ActionRegistrationFragmentToSpellDetailFragment(
        val extraSpell: Spell
    ) : NavDirections {
        override val actionId: Int = R.id.action_registrationFragment_to_spellDetailFragment

        override val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                val result = Bundle()
                // Parcelable is tested before Serializable, so a Spell that implements both is
                // stored as Parcelable. A Spell that implements neither makes this getter throw
                // instead of navigating with an empty Bundle.
                if (Parcelable::class.java.isAssignableFrom(Spell::class.java)) {
                    result.putParcelable("extra_spell", this.extraSpell as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Spell::class.java)) {
                    result.putSerializable("extra_spell", this.extraSpell as Serializable)
                } else {
                    throw UnsupportedOperationException(Spell::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionToLoginFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_registrationFragment_to_loginFragment)

        fun actionToUserInfoFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_registrationFragment_to_userInfoFragment)

        fun actionToSpellDetailFragment(extraSpell: Spell): NavDirections =
                ActionRegistrationFragmentToSpellDetailFragment(extraSpell)
    }
}
