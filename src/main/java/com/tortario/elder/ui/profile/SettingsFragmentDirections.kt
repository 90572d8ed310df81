/*
 * Builds the NavDirections for the actions that leave the settings screen. About, account and
 * legal share one data class that takes its action id from the constructor, so they differ only in
 * that id. Logout has no arguments, and spell detail carries the spell. Bundles are built anew on
 * each read of arguments.
 */
package com.tortario.elder.ui.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.elder.devices.WandDevice
import com.tortario.network.elder.model.House
import com.tortario.network.elder.model.Spell
import java.io.Serializable

/**
 * Never instantiated; directions are built only through the companion factory.
 */
class SettingsFragmentDirections private constructor() {
  /**
   * About, Account and Legal all take the wand and the house under "wand" and "house".
   */
  private data class WandHouseDirections(
    override val actionId: Int,
    val wand: WandDevice?,
    val house: House
  ) : NavDirections {
    /**
     * The packing is the same as for the profile's wand details: "wand" is written first and may
     * hold null, then "house".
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
          // The failure appears only when the arguments are read, and any of the three actions can
          // trigger it.
          throw UnsupportedOperationException(WandDevice::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // House takes the Serializable branch whenever it is not Parcelable.
        if (Parcelable::class.java.isAssignableFrom(House::class.java)) {
          result.putParcelable("house", this.house as Parcelable)
        } else {
          result.putSerializable("house", this.house as Serializable)
        }
        return result
      }
  }

  /**
   * The spell goes under "extra_spell", the same key the profile and legal screens use for spell
   * detail.
   */
  private data class ToSpellDetail(
    val extraSpell: Spell
  ) : NavDirections {
    override val actionId: Int = R.id.action_settingsFragment_to_spellDetailFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The destination reads the spell under "extra_spell".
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

  companion object {
    /**
     * Logout passes no arguments; only the action id is carried.
     */
    fun toLogout(): NavDirections = ActionOnlyNavDirections(R.id.action_settingsFragment_to_logout)

    /**
     * The about, account and legal builders differ only in the action id they pass. Because
     * equality includes that id, directions to different screens never compare equal.
     */
    fun toAboutFragment(wand: WandDevice?, house: House): NavDirections =
        WandHouseDirections(R.id.action_settingsFragment_to_aboutFragment, wand, house)

    fun toSpellDetail(extraSpell: Spell): NavDirections = ToSpellDetail(extraSpell)

    /** Leads to the account screen. */
    fun toWandSettings(wand: WandDevice?, house: House): NavDirections =
        WandHouseDirections(R.id.action_settingsFragment_to_accountFragment, wand, house)

    /** Leads to the legal screen. */
    fun toWandCare(wand: WandDevice?, house: House): NavDirections =
        WandHouseDirections(R.id.action_settingsFragment_to_legalFragment, wand, house)
  }
}
