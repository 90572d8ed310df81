/*
 * Builds NavDirections for the spell book's two navigation actions. One carries only its action
 * id, and the other packs a Spell into a Bundle under the key extra_spell. Because the constructor
 * is private, the companion factory functions are the way to obtain them.
 */
package com.tortario.elder.ui.spell

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell
import java.io.Serializable

class SpellBookFragmentDirections private constructor() {
  private data class ActionSpellBookFragmentToSpellDetailFragment(
    public val extraSpell: Spell
  ) : NavDirections {
    public override val actionId: Int = R.id.action_spellBookFragment_to_spellDetailFragment

    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type check runs every time arguments is read: Parcelable is tried before
        // Serializable, and a Spell implementing neither makes reading arguments throw
        // UnsupportedOperationException.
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

  public companion object {
    public fun actionToUnlockedSpells(): NavDirections =
        ActionOnlyNavDirections(R.id.action_spellBookFragment_to_unlockedSpells)

    /**
     * Because the wrapper is a data class, directions built for equal spells compare equal.
     */
    public fun actionToSpellDetailFragment(extraSpell: Spell): NavDirections =
        ActionSpellBookFragmentToSpellDetailFragment(extraSpell = extraSpell)
  }
}
