/*
 * Provides the argument-free navigation action that leads from the spell detail screen to the
 * unlocked spells screen.
 */
package com.tortario.elder.ui.spellcasting

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R

class SpellDetailNavigation {
    companion object {
        fun toUnlockedSpells(): NavDirections =
            ActionOnlyNavDirections(R.id.action_spellDetailFragment_to_unlockedSpellsFragment)
    }
}
