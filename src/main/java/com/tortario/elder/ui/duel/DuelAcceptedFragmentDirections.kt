/*
 * Builds the two navigation actions that leave the duel-accepted screen, one to a spell detail
 * screen and one to the duel screen. The companion's factory methods wrap their parameters in
 * small NavDirections classes. Each class pairs a fixed action id with a Bundle that is built each
 * time `arguments` is read. The Bundle keys "round", "score" and "spell" are the ones
 * DuelFragmentArgs.fromBundle reads back. Equality and hashing compare the carried arguments, so
 * two actions with equal values count as the same.
 */
package com.tortario.elder.ui.duel

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.multiplayer.model.Score
import com.tortario.network.elder.model.Spell
import java.io.Serializable

internal class DuelAcceptedFragmentDirections private constructor() {
  public companion object {
    public fun createSpellDetailAction(extraSpell: Spell): NavDirections = ActionDualAcceptedToSpellDetail(extraSpell)

    public fun createDuelAcceptedAction(
      round: Int,
      score: Score,
      spell: Spell?,
    ): NavDirections = ActionDuelAcceptedToDuelFragment(round, score, spell)
  }

  /**
   * Carries a single non-null Spell under the key "extra_spell", the same key the welcome screen's
   * spell action uses.
   */
  public class ActionDualAcceptedToSpellDetail(
    public val extraSpell: Spell,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dualAcceptedFragment_to_spellDetailFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The storage type is checked at each read of `arguments`, so a Spell that is neither
        // Parcelable nor Serializable fails only when navigation reads the Bundle. Parcelable
        // takes priority over Serializable.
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

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionDualAcceptedToSpellDetail) return false
      if (this.extraSpell != other.extraSpell) return false
      return true
    }

    public override fun hashCode(): Int = extraSpell.hashCode()

    public override fun toString(): String =
        "ActionDualAcceptedFragmentToSpellDetailFragment(extraSpell=$extraSpell)"
  }

  /**
   * `spell` is nullable here, while `score` must be present.
   */
  public class ActionDuelAcceptedToDuelFragment(
    public val round: Int,
    public val score: Score,
    public val spell: Spell?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_duelAcceptedFragment_to_duelFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // `round` is stored as a primitive int, which fromBundle reads back with getInt.
        result.putInt("round", this.round)
        if (Parcelable::class.java.isAssignableFrom(Score::class.java)) {
          result.putParcelable("score", this.score as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Score::class.java)) {
          result.putSerializable("score", this.score as Serializable)
        } else {
          throw UnsupportedOperationException(Score::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Spell::class.java)) {
          // The nullable cast lets a null spell be stored under "spell". The key is therefore
          // present even when the value is null, which fromBundle needs, since it rejects a
          // missing "spell" key.
          result.putParcelable("spell", this.spell as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Spell::class.java)) {
          result.putSerializable("spell", this.spell as Serializable?)
        } else {
          throw UnsupportedOperationException(Spell::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionDuelAcceptedToDuelFragment) return false
      if (this.round != other.round) return false
      if (this.score != other.score) return false
      if (this.spell != other.spell) return false
      return true
    }

    /**
     * Hash example: round=2, score hash 5 and a null spell give 31*2+5=67, then 31*67+0=2077.
     */
    public override fun hashCode(): Int {
      var result = round
      result = 31 * result + score.hashCode()
      result = 31 * result + (spell?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String =
        "ActionDuelAcceptedFragmentToDuelFragment(round=$round, score=$score, spell=$spell)"
  }
}
