/*
 * Provides the single navigation action from the duel welcome screen to spell detail, which
 * DuelWelcomeFragment.launchSpellDetail passes to navigateWithTransitions. The Spell travels under
 * "extra_spell".
 */
package com.tortario.elder.ui.duel

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell
import java.io.Serializable

internal class DuelWelcomeFragmentDirections private constructor() {
  public companion object {
    public fun createSpellDetailAction(extraSpell: Spell): NavDirections =
        ActionDualWelcomeToSpellDetail(extraSpell)
  }

  public class ActionDualWelcomeToSpellDetail(
    public val extraSpell: Spell,
  ) : NavDirections {
    /**
     * Each action class has its own fixed destination id, even though the argument key matches the
     * one on the duel-accepted screen.
     */
    public override val actionId: Int = R.id.action_dualWelcome_to_spellDetailFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tried before Serializable. The check runs on every read of `arguments`, so
        // an unsupported Spell type throws only then, not when the action is created.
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

    /**
     * Two actions are equal exactly when their spells are equal.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionDualWelcomeToSpellDetail) return false
      if (this.extraSpell != other.extraSpell) return false
      return true
    }

    /**
     * The hash is the spell's hash alone, which keeps it consistent with equals.
     */
    public override fun hashCode(): Int = extraSpell.hashCode()

    public override fun toString(): String =
        "ActionDualWelcomeToSpellDetailFragment(extraSpell=$extraSpell)"
  }
}
