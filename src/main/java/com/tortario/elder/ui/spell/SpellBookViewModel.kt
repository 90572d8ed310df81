/*
 * Holds the spell book screen's state as state flows: the spell list, a load state and an outcome.
 * loadSpellBook asks SpellRepository for a book using the selected sort option and optional
 * difficulty. It combines that book with experience events, so the book is republished on each
 * event, and sorts by level and then name when LEVEL_ASC is chosen. Setting sortCategory stores
 * the choice and reloads at once. clear only drops the filter, so a later loadSpellBook is needed
 * to apply it. Each load cancels the previous collection, so only the newest query writes to the
 * flows.
 */
package com.tortario.elder.ui.spell

import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import com.tortario.analytics.Analytics
import com.tortario.analytics.SpellInfo
import com.tortario.common.StateFlowViewModel
import com.tortario.common.session.SessionStore
import com.tortario.elder.ui.spell.SortMenuViewModel.SortCategory
import com.tortario.elder.ui.spell.SortMenuViewModel.SortSelectionListener
import com.tortario.elder.ui.spell.SortMenuViewModel.SpellBookSortOrder
import com.tortario.elder.ui.spellcasting.SpellCastingExperienceManager
import com.tortario.elder.experience.ExperienceRepository
import com.tortario.network.elder.model.Spell
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class SpellBookViewModel @Inject constructor(
    private val elderRepository: SpellRepository,
    private val experienceRepository: ExperienceRepository,
    private val analyticsHelper: Analytics,
    private val keyValueStore: SessionStore,
) : StateFlowViewModel(), SortSelectionListener {

    val spellsFlow: MutableStateFlow<List<Spell>> = createStateFlow(emptyList())
    val loadStateFlow: MutableStateFlow<UiState> = createStateFlow<UiState>(UiState.Loading)
    val resultStateFlow: MutableStateFlow<Outcome> = createStateFlow<Outcome>(Outcome.Success)
    /**
     * Null means no difficulty filter is passed to the repository.
     */
    private var difficulty: SpellDifficulty? = null
    /**
     * Stays null until updateSpellCount runs, and holds the size from that call only; it does not
     * follow later changes.
     */
    var spellCount: Int? = null
        private set

    companion object {
        /**
         * The first entry clears the filter and each other entry sets one difficulty.
         */
        val difficultyFilters = listOf(
            DifficultyAction.Clear,
            DifficultyAction.SetDifficulty(SpellDifficulty.EASY),
            DifficultyAction.SetDifficulty(SpellDifficulty.MEDIUM),
            DifficultyAction.SetDifficulty(SpellDifficulty.HARD),
        )
    }

    /**
     * The selected sort option that loadSpellBook reads; it changes only through the sortCategory
     * setter.
     */
    private var sortOrderState: SortByMenuView.SortByState = SpellBookSortOrder()

    /**
     * Collection of the most recent load, kept so the next load can cancel it.
     */
    private var loadJob: Job? = null

    override var sortCategory: SortCategory
        get() = sortOrderState.getSelectedOption()
        set(sortCategory) {
            // The option is stored before reloading so that the new query reads it.
            sortOrderState.selectOption(sortCategory)
            loadSpellBook()
        }

    /**
     * Drops the difficulty filter, like DifficultyAction.Clear, so the next load lists every
     * difficulty.
     */
    fun clear() {
        difficulty = null
    }

    fun updateSpellCount() {
        spellCount = experienceRepository.getSpells().size
    }

    /**
     * Shows the max level congrats modal if the stored flag is set
     */
    fun showMaxLevelCongratsIfNeeded(spellCastingExperienceManager: SpellCastingExperienceManager) {
        val showMaxLevelCongrats =
            keyValueStore.getBoolean("com.tortario.elder.xp.show_max_level_congrats_modal", false)
        if (showMaxLevelCongrats) {
            spellCastingExperienceManager.showMaxLevelModal()
        }
    }

    /**
     * Tracks a click on a spell
     */
    fun trackSpellClicked(spell: Spell) {
        // Sends a "Spell Clicked" event built from the spell's fields.
        analyticsHelper.track(
            "Spell Clicked",
            SpellInfo(
                spellName = spell.spellName,
                spellId = spell.id,
                difficulty = spell.difficulty,
                spellActive = spell.isActive,
                spellType = spell.spellType,
                compatibleDevices = listOf(spell.compatibleDevices).toString(),
            ),
        )
    }

    fun loadSpellBook() {
        // Uses the repository's default page size, with the selected option's sortOrder and
        // sortAttribute.
        val spells = elderRepository.getSpellBook(
            sortOrder = sortOrderState.getSelectedOption().sortOrder,
            sortBy = sortOrderState.getSelectedOption().sortAttribute,
            difficulty = difficulty,
        )

        // Stops the previous collection so stale results cannot overwrite this query's.
        loadJob?.cancel()
        // combine emits once both flows have emitted, then on every later emission of either; the
        // event value is discarded, so events only re-emit the latest book.
        loadJob = experienceRepository.observeEvents()
            .combine(spells) { _, book -> book }
            .flowOn(Dispatchers.IO)
            .onStart {
                setFlowValue(loadStateFlow, UiState.Idle)
                setFlowValue(resultStateFlow, Outcome.Success)
            }
            .catch {
                // Records the error as a Failure; the flow then ends normally, so onCompletion
                // sees a null cause.
                setFlowValue(resultStateFlow, Outcome.Failure(it))
            }
            .onEach {
                // Example: Bolt at level 2 and Frost and Aura at level 1 become Aura, Frost, Bolt.
                // The other categories keep the repository's order.
                if (sortOrderState.getSelectedOption() == SortCategory.LEVEL_ASC) {
                    setFlowValue(
                        spellsFlow,
                        it.spells.sortedWith(compareBy({ spell -> spell.requiredLevel }, { spell -> spell.spellName }))
                    )
                } else {
                    setFlowValue(spellsFlow, it.spells)
                }
            }
            .onCompletion { cause ->
                if (cause == null) {
                    setFlowValue(loadStateFlow, UiState.Loading)
                }
            }
            .launchIn(viewModelScope)
    }
}
