/*
 * Rebuilds this screen's arguments from a navigation Bundle by reading its single wand entry, and
 * rejects any bundle that lacks that key.
 */
package com.tortario.elder.ui.debug

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortario.elder.devices.WandDevice
import java.io.Serializable

data class ChamberOfDebugSecretsFragmentArgs(
  val wand: WandDevice?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChamberOfDebugSecretsFragmentArgs {
      // The class loader is set before reading so that the bundle can unmarshal WandDevice from
      // the app's own loader.
      bundle.setClassLoader(ChamberOfDebugSecretsFragmentArgs::class.java.classLoader)
      val __wand : WandDevice?
      if (bundle.containsKey("wand")) {
        // The check runs on the WandDevice class, not on the stored value, so a present key that
        // holds null still gives args with a null wand.
        if (Parcelable::class.java.isAssignableFrom(WandDevice::class.java) ||
            Serializable::class.java.isAssignableFrom(WandDevice::class.java)) {
          __wand = bundle.get("wand") as WandDevice?
        } else {
          throw UnsupportedOperationException(WandDevice::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // The key must be present even though wand is nullable, so a missing key is an error and
        // is not read as null.
        throw IllegalArgumentException("Required argument \"wand\" is missing and does not have an android:defaultValue")
      }
      return ChamberOfDebugSecretsFragmentArgs(__wand)
    }
  }
}
