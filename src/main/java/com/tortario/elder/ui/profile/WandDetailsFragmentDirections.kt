/*
 * Builds the navigation action from wand details to spell detail, carrying one Spell. The private
 * constructor leaves the companion factory as the only entry point, and it returns the
 * NavDirections interface so that the private data class stays hidden.
 */
package com.tortario.elder.ui.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell
import java.io.Serializable

class WandDetailsFragmentDirections private constructor() {
  private data class ActionWandDetailsToSpellDetail(
    val extraSpell: Spell
  ) : NavDirections {
    override val actionId: Int = R.id.action_wandDetails_to_spellDetail

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        // A fresh Bundle is built each time arguments is read. The spell goes under "extra_spell"
        // as a Parcelable when Spell implements it, otherwise as a Serializable, and otherwise an
        // exception is thrown.
        val result = Bundle()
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
    fun actionWandDetailsToSpellDetail(extraSpell: Spell): NavDirections =
        ActionWandDetailsToSpellDetail(extraSpell)
  }
}
