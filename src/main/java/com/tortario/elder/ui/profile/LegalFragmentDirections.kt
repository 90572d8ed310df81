package com.tortario.elder.ui.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell
import java.io.Serializable

/**
 * Never instantiated; directions are built only through the companion factory.
 */
class LegalFragmentDirections private constructor() {
  private data class ActionLegalFragmentToSpellDetailFragment(
    val extraSpell: Spell
  ) : NavDirections {
    /**
     * Must match the action id in the navigation graph, or navigate fails.
     */
    override val actionId: Int = R.id.action_legalFragment_to_spellDetailFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The destination reads the spell under "extra_spell".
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
    fun actionLegalFragmentToSpellDetailFragment(spell: Spell): NavDirections =
        ActionLegalFragmentToSpellDetailFragment(spell)
  }
}
