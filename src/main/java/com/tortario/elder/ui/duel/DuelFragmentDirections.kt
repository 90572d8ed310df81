/*
 * Builds the navigation actions that leave the duel screen, and packs each action's arguments into
 * a Bundle. Callers use the three companion factories. These factories hide the private action
 * classes behind NavDirections. The navigation component then reads actionId and calls the
 * arguments getter. Each getter checks at runtime whether the type implements Parcelable or
 * Serializable, calls putParcelable or putSerializable to match, and throws
 * UnsupportedOperationException if it implements neither. Keys must match what the receiving side
 * reads, as DuelResultFragmentArgs does for "score" and "didHostWin".
 */
package com.tortario.elder.ui.duel

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.multiplayer.model.Score
import com.tortario.network.elder.model.Spell
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated; only its companion object is
 * used.
 */
class DuelFragmentDirections private constructor() {
  private data class ActionDuelFragmentToDuelResultFragment(
    public val `score`: Score,
    public val didHostWin: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_duelFragment_to_duelResultFragment

    /**
     * Each read of this property builds a new Bundle, so changes to a returned Bundle do not carry
     * into later reads.
     */
    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The check runs against the declared class, not the value, so the same branch is taken
        // for every Score. If Score implements both interfaces, the Parcelable branch wins.
        if (Parcelable::class.java.isAssignableFrom(Score::class.java)) {
          result.putParcelable("score", this.score as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Score::class.java)) {
          result.putSerializable("score", this.score as Serializable)
        } else {
          throw UnsupportedOperationException(Score::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("didHostWin", this.didHostWin)
        return result
      }
  }

  private data class ActionDualFragmentToSpellDetailFragment(
    public val extraSpell: Spell,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dualFragment_to_spellDetailFragment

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

  /**
   * Navigates from the duel screen back to itself, carrying the next round number, the running
   * score and an optional spell.
   */
  private data class ActionDuelFragmentSelf(
    public val round: Int,
    public val score: Score,
    public val spell: Spell?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_duelFragment_self

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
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
          // Casting to a nullable type lets a null spell be stored under "spell" instead of
          // failing the cast.
          result.putParcelable("spell", this.spell as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Spell::class.java)) {
          result.putSerializable("spell", this.spell as Serializable?)
        } else {
          throw UnsupportedOperationException(Spell::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun toSpellDetailFragment(extraSpell: Spell): NavDirections =
        ActionDualFragmentToSpellDetailFragment(extraSpell)

    public fun toSelfFragment(
      round: Int,
      score: Score,
      spell: Spell?,
    ): NavDirections = ActionDuelFragmentSelf(round, score, spell)

    public fun toDuelResultFragment(score: Score, didHostWin: Boolean): NavDirections =
        ActionDuelFragmentToDuelResultFragment(score, didHostWin)
  }
}
