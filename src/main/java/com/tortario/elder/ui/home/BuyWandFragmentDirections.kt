/*
 * Builds the navigation direction from the buy-wand screen to spell detail. The Spell is stored in
 * a Bundle under "extra_spell" each time arguments is read.
 */
package com.tortario.elder.ui.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell
import java.io.Serializable

class BuyWandFragmentDirections private constructor() {
  data class ActionBuyWandToSpellDetailFragment(
    val extraSpell: Spell
  ) : NavDirections {
    override val actionId: Int = R.id.action_buyWand_to_spellDetailFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The runtime class check prefers Parcelable, then Serializable. A Spell that implements
        // neither throws UnsupportedOperationException at the moment arguments is accessed.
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
    fun actionToSpellDetail(extraSpell: Spell): NavDirections =
        ActionBuyWandToSpellDetailFragment(extraSpell)
  }
}
