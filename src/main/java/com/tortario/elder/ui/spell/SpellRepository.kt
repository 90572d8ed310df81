package com.tortario.elder.ui.spell

import com.tortario.elder.utils.ResourceHelper
import com.tortario.elder.utils.spellResourceName
import com.tortario.network.elder.model.KillSwitch
import com.tortario.network.elder.model.MaturityDateResponse
import com.tortario.network.elder.model.Spell
import com.tortario.network.elder.model.SpellBook
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

interface SpellRepository {
    /**
     * By default pageSize is 61 and sortBy and difficulty are null.
     */
    fun getSpellBook(
        pageSize: Int = 61,
        sortOrder: String,
        sortBy: SpellSortBy? = null,
        difficulty: SpellDifficulty? = null,
    ): Flow<SpellBook>

    fun getMaturityDate(birthdate: DateTime, countryCode: String?): Flow<MaturityDateResponse>

    fun getKillSwitch(): Flow<KillSwitch?>

    /**
     * Returns the current spell book, if any
     */
    fun getCurrentSpellBook(): SpellBook?

    /**
     * Returns the spell of the current spell book whose resource name matches the spell name
     */
    fun findSpellByName(spellName: String): Spell? {
        // Both sides are turned into resource names before comparing. The first match wins, and
        // the result is null when there is no current book or no match.
        return getCurrentSpellBook()?.spells?.find { spell ->
            spell.spellResourceName() == ResourceHelper.toResourceName(spellName)
        }
    }

    /**
     * Returns the spells of the current spell book that require the specified level
     */
    fun getSpellsAtLevel(requiredLevel: Int): List<Spell> {
        // Returns an empty list when there is no current spell book.
        return getCurrentSpellBook()?.spells
            ?.filter { spell -> spell.requiredLevel == requiredLevel }
            ?: emptyList()
    }
}
