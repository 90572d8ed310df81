/*
 * Builds the two navigation actions that leave the duel hosting screen. One goes to a spell detail
 * screen and carries a Spell under "extra_spell". The other goes to the accepted-duel screen with
 * no arguments. The Spell is stored as Parcelable or Serializable, whichever its class implements,
 * and the getter throws UnsupportedOperationException if it implements neither.
 */
package com.tortario.elder.ui.duel

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell
import java.io.Serializable

class DuelHostingFragmentDirections private constructor() {
  private data class ActionDualHostingToSpellDetailFragment(
    public val extraSpell: Spell,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dualHosting_to_spellDetailFragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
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

  public companion object {
    /**
     * Wrapping the spell in a data class makes two calls with equal spells give equal directions.
     */
    public fun toSpellDetailFragment(extraSpell: Spell): NavDirections =
        ActionDualHostingToSpellDetailFragment(extraSpell)

    /**
     * ActionOnlyNavDirections carries only the action id and an empty argument Bundle.
     */
    public fun toDuelAcceptedFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_duelHostingFragment_to_duelAcceptedFragment)
  }
}
