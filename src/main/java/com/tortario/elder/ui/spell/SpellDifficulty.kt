/*
 * Maps a spell's integer difficulty onto three levels, each paired with a label string resource.
 */
package com.tortario.elder.ui.spell

import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell

enum class SpellDifficulty(val level: Int, val labelResourceId: Int) {
    EASY(0, R.string.easy),
    MEDIUM(1, R.string.medium),
    HARD(2, R.string.hard);

    companion object {
        fun fromSpell(spell: Spell): SpellDifficulty =
            values()
                .run {
                    // An exact level match returns from fromSpell at once; otherwise maxCount ends
                    // at 2, so difficulty 5 gives HARD and -1 gives EASY.
                    var maxCount = 0
                    forEach {
                        if (it.level > maxCount) maxCount = it.level
                        if (spell.difficulty == it.level) return it
                    }
                    if (spell.difficulty > maxCount) HARD else EASY
                }
    }
}
