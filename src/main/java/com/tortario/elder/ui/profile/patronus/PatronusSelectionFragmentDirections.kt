/*
 * Builds the navigation action from the patronus selection screen to the spell detail screen,
 * carrying one Spell. Callers get it from actionToSpellDetail, and navigation reads actionId and
 * arguments from the returned NavDirections.
 */
package com.tortario.elder.ui.profile.patronus

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell
import java.io.Serializable

class PatronusSelectionFragmentDirections private constructor() {
    data class ActionPatronusSelectionFragmentToSpellDetailFragment(val extraSpell: Spell) : NavDirections {
        override val actionId: Int get() = R.id.action_patronusSelectionFragment_to_spellDetailFragment

        override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is tested before Serializable, so a Spell implementing both is stored as
            // Parcelable. The test is on the class, so every call takes the same branch.
            if (Parcelable::class.java.isAssignableFrom(Spell::class.java)) {
                result.putParcelable("extra_spell", this.extraSpell as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Spell::class.java)) {
                result.putSerializable("extra_spell", this.extraSpell as Serializable)
            } else {
                throw UnsupportedOperationException(Spell::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The bundle holds only the "extra_spell" entry.
            return result
        }
    }

    companion object {
        fun actionToSpellDetail(extraSpell: Spell): NavDirections =
            ActionPatronusSelectionFragmentToSpellDetailFragment(extraSpell)
    }
}
