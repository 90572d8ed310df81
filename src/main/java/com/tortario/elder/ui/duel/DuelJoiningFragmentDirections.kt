/*
 * Builds the navigation actions that leave the duel joining screen, in the same form as the
 * hosting screen's actions. One is a spell detail action that puts its Spell into the Bundle under
 * "extra_spell". The other is an action with no arguments that goes to the accepted-duel screen.
 */
package com.tortario.elder.ui.duel

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell
import java.io.Serializable

class DuelJoiningFragmentDirections private constructor() {
  private data class ActionDualJoiningToSpellDetailFragment(
    public val extraSpell: Spell,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dualJoining_to_spellDetailFragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        // Each read builds a new Bundle. The Spell goes in as Parcelable if its class implements
        // that, otherwise as Serializable; if it implements neither, the getter throws.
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
    public fun toSpellDetailFragment(extraSpell: Spell): NavDirections =
        ActionDualJoiningToSpellDetailFragment(extraSpell)

    /**
     * Only the action id is needed here, because the accepted-duel screen takes no arguments from
     * this screen.
     */
    public fun toDuelAcceptedFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_duelJoiningFragment_to_duelAcceptedFragment)
  }
}
