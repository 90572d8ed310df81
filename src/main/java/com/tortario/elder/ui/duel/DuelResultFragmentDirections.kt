/*
 * Builds the navigation directions that lead away from the duel result screen. One direction
 * carries a Spell to the spell detail screen, and the other goes to the duel-accepted screen with
 * no arguments. The spell's bundle is rebuilt on each read of arguments, under the key
 * "extra_spell".
 */
package com.tortario.elder.ui.duel

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell
import java.io.Serializable

class DuelResultFragmentDirections private constructor() {
  data class ActionDualResultToSpellDetailFragment(
    val extraSpell: Spell
  ) : NavDirections {
    override val actionId: Int = R.id.action_dualResult_to_spellDetailFragment
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Picks the storage form from Spell's class at runtime. Parcelable wins if Spell
        // implements both interfaces. If it implements neither, the exception is thrown when
        // arguments is read, not when the direction is created.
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
        ActionDualResultToSpellDetailFragment(extraSpell)

    fun actionToDuelAccepted(): NavDirections =
        ActionOnlyNavDirections(R.id.action_duelResultFragment_to_duelAcceptedFragment)
  }
}
