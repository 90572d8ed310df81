/*
 * Builds the navigation action from the patronus screen to spell detail and carries one Spell
 * under the key extra_spell. The action class is private, so callers can only get it as
 * NavDirections from actionToSpellDetail. Its argument Bundle is rebuilt each time it is read.
 */
package com.tortario.elder.ui.profile.patronus

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell
import java.io.Serializable

class PatronusFragmentDirections private constructor() {
  companion object {
    fun actionToSpellDetail(extraSpell: Spell): NavDirections =
        ActionPatronusDetailToSpellDetail(extraSpell)
  }

  private data class ActionPatronusDetailToSpellDetail(
    val extraSpell: Spell
  ) : NavDirections {
    override val actionId: Int = R.id.action_patronusDetailFragment_to_spellDetailFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a Spell that implements both interfaces is stored as
        // Parcelable; a Spell that implements neither makes reading arguments throw.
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

    override fun toString(): String =
        "ActionPatronusDetailFragmentToSpellDetailFragment(extraSpell=$extraSpell)"
  }
}
