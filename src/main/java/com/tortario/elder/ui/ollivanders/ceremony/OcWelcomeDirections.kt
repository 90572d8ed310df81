/*
 * Builds navigation directions from the welcome screen: an argument-free action to the
 * introduction screen, or a spell detail action whose arguments bundle carries the chosen Spell
 * under the "extra_spell" key.
 */
package com.tortario.elder.ui.ollivanders.ceremony

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell
import java.io.Serializable

object OcWelcomeDirections {
    @JvmField
    val factory : OcWelcomeActions = OcWelcomeActions()

    class OcWelcomeActions {
        fun actionToIntroduction(): NavDirections = ActionOnlyNavDirections(R.id.action_OCWelcomeFragment_to_OCIntroductionFragment)

        fun actionToSpellDetail(extraSpell: Spell): NavDirections = ActionOcWelcomeToSpellDetailFragment(extraSpell)
    }

    data class ActionOcWelcomeToSpellDetailFragment(
        val extraSpell: Spell
    ) : NavDirections {
        override val actionId: Int = R.id.action_ocWelcome_to_spellDetailFragment

        @Suppress("unchecked_cast", "deprecation")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Spell's type is tested at runtime. If Spell implements Parcelable, that branch
                // wins even when it is also Serializable, and Serializable is only the fallback. A
                // Spell that implements neither makes reading the arguments throw instead of
                // returning an empty bundle.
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
}
