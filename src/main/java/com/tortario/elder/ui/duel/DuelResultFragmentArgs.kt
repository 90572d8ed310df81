/*
 * Rebuilds the duel result screen's arguments from the Bundle written by
 * DuelFragmentDirections.toDuelResultFragment, reading the keys "score" and "didHostWin".
 * fromBundle checks each key in turn. It throws IllegalArgumentException when a key is absent or
 * when the score is null, so the returned object always holds both values.
 */
package com.tortario.elder.ui.duel

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortario.multiplayer.model.Score
import java.io.Serializable

public data class DuelResultFragmentArgs(
  public val `score`: Score,
  public val didHostWin: Boolean,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DuelResultFragmentArgs {
      // Setting the class loader lets the Bundle unmarshal the app's Score class when it was
      // stored as a Parcelable.
      bundle.setClassLoader(DuelResultFragmentArgs::class.java.classLoader)
      val __score : Score?
      if (bundle.containsKey("score")) {
        if (Parcelable::class.java.isAssignableFrom(Score::class.java) ||
            Serializable::class.java.isAssignableFrom(Score::class.java)) {
          __score = bundle.get("score") as Score?
        } else {
          throw UnsupportedOperationException(Score::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key can be present with a null value, so checking that it exists is not enough.
        if (__score == null) {
          throw IllegalArgumentException("Argument \"score\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"score\" is missing and does not have an android:defaultValue")
      }
      val __didHostWin : Boolean
      if (bundle.containsKey("didHostWin")) {
        __didHostWin = bundle.getBoolean("didHostWin")
      } else {
        throw IllegalArgumentException("Required argument \"didHostWin\" is missing and does not have an android:defaultValue")
      }
      return DuelResultFragmentArgs(__score, __didHostWin)
    }
  }
}
