/*
 * Builds the navigation action to the debug screen and packs the chosen wand into the argument
 * bundle under the key wand, the same key that ChamberOfDebugSecretsFragmentArgs.fromBundle reads.
 */
package com.tortario.elder.ui.debug

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.elder.devices.WandDevice
import java.io.Serializable

class DebugDirections private constructor() {
  companion object {
    fun toActionToDebug(wand: WandDevice?): NavDirections = ActionToDebug(wand)
  }

  /**
   * A data class, so two actions that hold equal wands compare equal.
   */
  private data class ActionToDebug(val wand: WandDevice?) : NavDirections {
    override val actionId: Int = R.id.action_to_debug

    /**
     * The getter builds a new Bundle on every access. Parcelable is tried before Serializable, so
     * a type that implements both is stored as a parcelable, and a null wand is stored as null
     * under either branch.
     */
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(WandDevice::class.java)) {
        result.putParcelable("wand", this.wand as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(WandDevice::class.java)) {
        result.putSerializable("wand", this.wand as Serializable?)
      } else {
        throw UnsupportedOperationException(WandDevice::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }
}
