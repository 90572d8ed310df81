/*
 * Rebuilds the duel screen's arguments from a navigation Bundle. It reads "round", "score" and
 * "spell" in that order, and the first missing key throws IllegalArgumentException. Being a data
 * class gives value-based equality over the three fields.
 */
package com.tortario.elder.ui.duel

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortario.multiplayer.model.Score
import com.tortario.network.elder.model.Spell
import java.io.Serializable

public data class DuelFragmentArgs(
  public val round: Int,
  public val score: Score,
  public val spell: Spell?,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DuelFragmentArgs {
      // The Bundle needs the app's class loader before it can unparcel Score and Spell, which are
      // app classes.
      bundle.setClassLoader(DuelFragmentArgs::class.java.classLoader)
      val __round : Int
      if (bundle.containsKey("round")) {
        __round = bundle.getInt("round")
      } else {
        throw IllegalArgumentException("Required argument \"round\" is missing and does not have an android:defaultValue")
      }
      val __score : Score?
      if (bundle.containsKey("score")) {
        if (Parcelable::class.java.isAssignableFrom(Score::class.java) ||
            Serializable::class.java.isAssignableFrom(Score::class.java)) {
          // This is a cast of whatever object is stored, so a value of another type under "score"
          // fails here with a ClassCastException.
          __score = bundle.get("score") as Score?
        } else {
          throw UnsupportedOperationException(Score::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key may be present yet hold null. Score is non-null, so that case is rejected as
        // well.
        if (__score == null) {
          throw IllegalArgumentException("Argument \"score\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"score\" is missing and does not have an android:defaultValue")
      }
      val __spell : Spell?
      if (bundle.containsKey("spell")) {
        if (Parcelable::class.java.isAssignableFrom(Spell::class.java) ||
            Serializable::class.java.isAssignableFrom(Spell::class.java)) {
          // Unlike score, a null spell is accepted, but the "spell" key itself must still be
          // present.
          __spell = bundle.get("spell") as Spell?
        } else {
          throw UnsupportedOperationException(Spell::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"spell\" is missing and does not have an android:defaultValue")
      }
      return DuelFragmentArgs(__round, __score, __spell)
    }
  }
}
