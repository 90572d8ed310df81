package com.tortario.elder.utils

import androidx.annotation.StringRes
import com.wb.goog.magiccasterwand.R

/**
 * Labels shown for a spell cast event, depending on the spell state
 */
sealed class SpellLabel(
    @StringRes val pillTitle: Int = 0,
    @StringRes val pillDescription: Int = 0,
    @StringRes val icon: Int = 0,
    @StringRes val circleSmallText: Int = 0
) {
    /**
     * Every property defaults to 0, which is never a valid resource id. DefaultSpell carries no
     * texts and LockedSpell no icon, so callers must check for 0 before resolving.
     */
    companion object {
        /**
         * Picks the label for a spell type: 0 is a locked spell, anything else the default one
         */
        fun forType(type: Int): SpellLabel {
            // Only 0 gives LockedSpell. Negative and every other value give DefaultSpell.
            return when (type) {
                0 -> {
                    LockedSpell
                }

                else -> {
                    DefaultSpell
                }
            }
        }
    }

    /**
     * this is the default spell state
     */
    object DefaultSpell : SpellLabel()

    /**
     * this object will be for a locked spell title/description
     */
    object LockedSpell : SpellLabel(
        pillTitle = R.string.locked_spell_default_title,
        pillDescription = R.string.locked_spell_level_description,
        circleSmallText = R.string.locked_spell_level_small_text
    )
}
