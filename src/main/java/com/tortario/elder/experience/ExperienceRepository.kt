/*
 * Sets out how spell experience is tracked: implementations supply user experience, per-spell
 * progress, XP levels, spells and flows of ExperiencePayload. Default methods map a spell's
 * SpellDifficulty to an XP reward, cap, level index and label resource. Mastered-spell checks and
 * event keys are both built from upper-cased spell names.
 */
package com.tortario.elder.experience

import com.wb.goog.magiccasterwand.R
import com.tortario.analytics.AnalyticsLocation
import com.tortario.elder.ui.spell.SpellDifficulty
import com.tortario.network.elder.model.Spell
import com.tortario.network.elder.model.XPLevel
import kotlinx.coroutines.flow.Flow
import java.util.LinkedHashSet
import java.util.Locale

interface ExperienceRepository {
    fun observeEvents(): Flow<ExperiencePayload>
    fun getUserExperience(): UserExperience
    fun getSpellProgress(spell: Spell): SpellExperience
    /**
     * Rewards double with each difficulty step: 5, 10, then 20 XP.
     */
    fun getXpReward(spell: Spell): Int {
        val difficulty = SpellDifficulty.fromSpell(spell)
        return when (difficulty) {
            SpellDifficulty.EASY -> 5
            SpellDifficulty.MEDIUM -> 10
            SpellDifficulty.HARD -> 20
        }
    }

    /**
     * Returns 10 for every difficulty, so the cap is the same for each spell.
     */
    fun getXpCap(spell: Spell): Int {
        val difficulty = SpellDifficulty.fromSpell(spell)
        return when (difficulty) {
            SpellDifficulty.EASY -> 10
            SpellDifficulty.MEDIUM -> 10
            SpellDifficulty.HARD -> 10
        }
    }

    /**
     * Zero-based index in difficulty order, from EASY at 0 to HARD at 2.
     */
    fun getLevelIndex(spell: Spell): Int {
        val difficulty = SpellDifficulty.fromSpell(spell)
        return when (difficulty) {
            SpellDifficulty.EASY -> 0
            SpellDifficulty.MEDIUM -> 1
            SpellDifficulty.HARD -> 2
        }
    }

    /**
     * The name is upper-cased and trimmed but keeps its spaces, so "Fire Ball" is looked up as
     * "FIRE BALL", not the underscored form that buildEventKey builds.
     */
    fun isSpellTracked(spell: Spell): Boolean {
        return getUserExperience().masteredSpells.contains(spell.spellName.uppercase(Locale.ROOT).trim())
    }

    fun getXPLevels(): List<XPLevel>
    fun observeXpLevels(): Flow<List<XPLevel>>
    fun getSpells(): List<Spell>
    fun reset()
    fun observeExperience(spell: Spell, spellLocation: AnalyticsLocation): Flow<ExperiencePayload>
    fun processEvents(setIds: Set<String> = LinkedHashSet(), getIds: MutableSet<String> = LinkedHashSet(), castSpell: Spell? = null, spellLocation: AnalyticsLocation): Flow<ExperiencePayload>

    fun getLabelResId(spell: Spell): Int {
        return when (SpellDifficulty.fromSpell(spell)) {
            SpellDifficulty.EASY -> R.string.beginner
            SpellDifficulty.MEDIUM -> R.string.intermediate
            SpellDifficulty.HARD -> R.string.expert
        }
    }

    // --- Core helpers ---

    private fun normalizeSpellName(name: String): String {
        return name.replace(' ', '_').uppercase(Locale.ROOT)
    }

    /**
     * For spell "Fire Ball" the key is "FIRE_BALL_" followed by the event type's eventIdSuffix.
     */
    fun buildEventKey(eventType: XpEvent.EventType, spell: Spell): String {
        return normalizeSpellName(spell.spellName) + "_${eventType.eventIdSuffix}"
    }
}
