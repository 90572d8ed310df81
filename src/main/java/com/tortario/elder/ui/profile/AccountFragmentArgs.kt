/*
 * Holds the wand and house navigation arguments and rebuilds them from a Bundle. fromBundle reads
 * wand first, then house, and either returns both or throws at the first problem, so a caller
 * never gets a half-filled result.
 */
package com.tortario.elder.ui.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortario.elder.devices.WandDevice
import com.tortario.network.elder.model.House
import java.io.Serializable

data class AccountFragmentArgs(
  val wand: WandDevice?,
  val house: House
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AccountFragmentArgs {
      // Lets the bundle unmarshal app-defined Parcelable classes, which the default loader may not
      // find.
      bundle.classLoader = AccountFragmentArgs::class.java.classLoader
      val __wand : WandDevice?
      if (bundle.containsKey("wand")) {
        // The check is on the declared class, not on the stored value, so in a given build it
        // either always passes or always throws.
        if (Parcelable::class.java.isAssignableFrom(WandDevice::class.java) ||
            Serializable::class.java.isAssignableFrom(WandDevice::class.java)) {
          // The key must be present, but a null wand value is accepted.
          __wand = bundle.get("wand") as WandDevice?
        } else {
          throw UnsupportedOperationException(com.tortario.elder.devices.WandDevice::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key differs from a null value: a bundle without "wand" is rejected here, even
        // though wand itself may be null.
        throw IllegalArgumentException("Required argument \"wand\" is missing and does not have an android:defaultValue")
      }
      val __house : House
      if (bundle.containsKey("house")) {
        if (Parcelable::class.java.isAssignableFrom(House::class.java) ||
            Serializable::class.java.isAssignableFrom(House::class.java)) {
          // A present but null house is rejected, because house is non-null.
          __house = bundle.get("house") as House?
              ?: throw IllegalArgumentException("Argument \"house\" is marked as non-null but was passed a null value.")
        } else {
          throw UnsupportedOperationException(House::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"house\" is missing and does not have an android:defaultValue")
      }
      return AccountFragmentArgs(__wand, __house)
    }
  }
}
