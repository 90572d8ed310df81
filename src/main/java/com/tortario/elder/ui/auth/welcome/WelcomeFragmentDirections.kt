/*
 * Builds the navigation directions that leave the welcome screen. Two action-only routes go to the
 * date-of-birth and login screens, and one route to spell detail carries a Spell under the
 * extra_spell key.
 */
package com.tortario.elder.ui.auth.welcome

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell
import java.io.Serializable

class WelcomeFragmentDirections private constructor() {
    /**
     * Holds the spell and packs it into a new Bundle each time arguments is read.
     */
    private data class ActionWelcomeFragmentToSpellDetail(
        val extraSpell: Spell
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_welcomeFragment_to_spellDetail
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tried before Serializable, so a Spell implementing both is stored
                // as a Parcelable. A Spell implementing neither throws when arguments is read, not
                // when the direction is created.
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
        fun actionWelcomeFragment3ToDobFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_welcomeFragment3_to_dobFragment)

        fun actionWelcomeFragment3ToLoginFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_welcomeFragment3_to_loginFragment)

        fun actionWelcomeFragmentToSpellDetail(extraSpell: Spell): NavDirections =
                ActionWelcomeFragmentToSpellDetail(extraSpell)
    }
}
