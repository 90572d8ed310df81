/*
 * Serves the spell book, kill switch and maturity date from ElderApi as flows. The first spell
 * book that arrives from the network is kept in memory. Later getSpellBook calls sort, filter and
 * trim that stored book locally and do not hit the network again. In the offline debug mode, each
 * fetched book is also written as JSON to SessionStore, and a failed fetch falls back to that
 * saved copy. getCurrentSpellBook exposes the same in-memory book.
 */
package com.tortario.elder.ui.spell

import com.tortario.common.session.SessionStore
import com.tortario.elder.ui.debug.DebugSettings
import com.tortario.network.elder.api.ElderApi
import com.tortario.network.elder.model.KillSwitch
import com.tortario.network.elder.model.MaturityDateResponse
import com.tortario.network.elder.model.SpellBook
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import timber.log.Timber

class SpellRepositoryImpl(
    private val elderApi: ElderApi,
    private val store: SessionStore,
    private val debugSettings: DebugSettings,
) : SpellRepository {
    /**
     * Assigned on each network emission and never cleared here; once set, later requests only
     * return spells that this stored book holds.
     */
    private var spellBook: SpellBook? = null

    companion object {
        private const val SPELL_BOOK_KEY = "spell_book_data"
    }

    enum class SortDirection {
        ASC,
        DESC;

        companion object {
            /**
             * Matching ignores case, so "asc" and "Desc" both parse; any other text throws
             * IllegalArgumentException.
             */
            fun parse(value: String): SortDirection = values().firstOrNull {
                it.name.equals(value, ignoreCase = true)
            } ?: throw IllegalArgumentException(
                "value `$value` is not supported for local caching. Consider adding the support if possible."
            )
        }
    }

    override fun getCurrentSpellBook(): SpellBook? = spellBook

    override fun getKillSwitch(): Flow<KillSwitch> = elderApi.getKillSwitchAppVersion()

    override fun getMaturityDate(birthdate: DateTime, countryCode: String?): Flow<MaturityDateResponse> {
        // millis / 1000 is integer division to whole seconds, e.g. 1_500_999 ms becomes 1_500 s.
        val birthDateInUTC = birthdate.toDateTime(DateTimeZone.UTC)
        Timber.d("UAF - birthDateInUTC:  ${birthDateInUTC.toString("E MM/dd/yyyy HH:mm:ss.SSS")}")
        return elderApi.getMaturityDate(birthDateInUTC.millis/1000, countryCode)
    }

    override fun getSpellBook(
        pageSize: Int,
        sortOrder: String,
        sortBy: SpellSortBy?,
        difficulty: SpellDifficulty?,
    ): Flow<SpellBook> {
        // Once any book has been fetched, every later call is answered from memory: the stored
        // spells are reordered, then filtered by difficulty and cut to pageSize as the API does.
        val existingSpellBook = getCurrentSpellBook()
        if (existingSpellBook != null) {
            // Parsed before any flow is built, so an unsupported sortOrder throws straight from
            // getSpellBook rather than inside the flow.
            val direction = SortDirection.parse(sortOrder)
            val orderedSpellBook = existingSpellBook.copy(
                spells = when (sortBy) {
                    SpellSortBy.SPELL_NAME -> when (direction) {
                        SortDirection.ASC -> existingSpellBook.spells.sortedBy { it.spellName }
                        SortDirection.DESC -> existingSpellBook.spells.sortedByDescending { it.spellName }
                    }
                    SpellSortBy.INCANTATION_NAME -> when (direction) {
                        SortDirection.ASC -> existingSpellBook.spells.sortedBy { it.incantationName }
                        SortDirection.DESC -> existingSpellBook.spells.sortedByDescending { it.incantationName }
                    }
                    SpellSortBy.SPELL_TYPE -> when (direction) {
                        SortDirection.ASC -> existingSpellBook.spells.sortedBy { it.spellType }
                        SortDirection.DESC -> existingSpellBook.spells.sortedByDescending { it.spellType }
                    }
                    SpellSortBy.DIFFICULTY -> when (direction) {
                        SortDirection.ASC -> existingSpellBook.spells.sortedBy { it.difficulty }
                        SortDirection.DESC -> existingSpellBook.spells.sortedByDescending { it.difficulty }
                    }
                    SpellSortBy.REQUIRED_LEVEL -> when (direction) {
                        SortDirection.ASC -> existingSpellBook.spells.sortedBy { it.requiredLevel }
                        SortDirection.DESC -> existingSpellBook.spells.sortedByDescending { it.requiredLevel }
                    }
                    // A null sortBy falls back to spell name, the same default the network path
                    // uses.
                    null -> when (direction) {
                        SortDirection.ASC -> existingSpellBook.spells.sortedBy { it.spellName }
                        SortDirection.DESC -> existingSpellBook.spells.sortedByDescending { it.spellName }
                    }
                }.filter { difficulty == null || it.difficulty == difficulty.level }.take(pageSize)
            )
            return flowOf(orderedSpellBook)
        }

        // Passes the API's field text for sortBy, defaulting to spell name when it is null.
        val sortedBy = sortBy?.getText() ?: SpellSortBy.SPELL_NAME.getText()
        return elderApi.getSpellBook(
            pageSize,
            sortOrder,
            sortedBy,
            difficulty?.level
        ).map {
            // Written only when offline mode is on at emission time, so the saved copy can be
            // older than the in-memory one.
            if (debugSettings.offlineMode) store.putString(SPELL_BOOK_KEY, SpellBook.toJson(it))
            spellBook = it
            it
        }.catch {
            // Outside offline mode the error is rethrown; in offline mode the cached book is emitted instead
            if (!debugSettings.offlineMode) throw it
            // If nothing usable is stored (fromJson gives null), the original network error is
            // rethrown.
            val cachedBook = SpellBook.fromJson(store.getString(SPELL_BOOK_KEY, null) ?: "")
            if (cachedBook != null) {
                // The fallback book is not assigned to spellBook, so the next call tries the
                // network again.
                emit(cachedBook)
            } else {
                throw it
            }
        }
    }
}
