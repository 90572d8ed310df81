/*
 * Navigation actions out of the device management screen: one to spell detail that carries a
 * Spell, and one to unlocked spells with no arguments.
 */
package com.tortario.elder.ui.devicemanagement

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell
import java.io.Serializable

class DeviceManagementFragmentDirections {
  /**
   * Equal to another instance when both carry equal spells, and hashed by the spell alone.
   */
  private class ToSpellDetailAction(
    public val extraSpell: Spell,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_deviceManagement_to_spellDetailFragment

    /**
     * Built fresh on each read under the key "extra_spell". Parcelable is tried before
     * Serializable, and a Spell that is neither makes the read throw
     * UnsupportedOperationException.
     */
    public override val arguments: Bundle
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

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ToSpellDetailAction) return false
      if (extraSpell != other.extraSpell) return false

      return true
    }

    public override fun hashCode(): Int {
      return extraSpell.hashCode()
    }

    public override fun toString(): String = """ActionDeviceManagementToSpellDetailFragment(extraSpell=$extraSpell)"""
  }

  companion object {
    public fun actionDeviceManagementToSpellDetailFragment(extraSpell: Spell): NavDirections =
        ToSpellDetailAction(extraSpell)

    /**
     * ActionOnlyNavDirections carries only the action id, with an empty argument bundle.
     */
    public fun actionDeviceManagementToUnlockedSpells(): NavDirections =
        ActionOnlyNavDirections(R.id.action_deviceManagement_to_unlockedSpellsFragment)
  }
}
