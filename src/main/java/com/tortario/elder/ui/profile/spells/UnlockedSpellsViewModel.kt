/*
 * Loads the user's spell book from SpellRepository using the current sort option and difficulty
 * filter, and exposes the spells, a status and an outcome as state flows. Name, house and
 * experience level are not stored; they are read from SessionManager or ExperienceRepository on
 * every access. Callers set filter and sortOption before calling loadSpellBook, because the
 * request reads them at call time. Each load runs in viewModelScope and is cancelled when the view
 * model is cleared.
 */
package com.tortario.elder.ui.profile.spells

import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import com.tortario.common.StateFlowViewModel
import com.tortario.elder.ui.profile.model.HouseStyle
import com.tortario.elder.ui.spell.SortByMenuView
import com.tortario.elder.ui.spell.SortMenuViewModel
import com.tortario.elder.ui.spell.SpellDifficulty
import com.tortario.elder.ui.spell.SpellRepository
import com.tortario.elder.experience.ExperienceRepository
import com.tortario.network.elder.model.House
import com.tortario.network.elder.model.Spell
import com.tortario.network.session.SessionManager
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.Dispatchers

class UnlockedSpellsViewModel @Inject constructor(
    private val elderRepository: SpellRepository,
    private val experienceRepository: ExperienceRepository,
    private val sessionManager: SessionManager
) : StateFlowViewModel() {

    val _spellsState =
        createStateFlow<List<Spell>>(emptyList())
    val status =
        createStateFlow<UiState>(UiState.Loading)
    val result = createStateFlow<Outcome>(Outcome.Success)

    val userFullName: String?
        get() = sessionManager.user?.fullName

    /**
     * Passed straight through as the difficulty argument, so null sends no difficulty restriction.
     */
    var filter: SpellDifficulty? = null

    var level: Int? = null
    /**
     * One selected option supplies both the sort attribute and the sort order of the request.
     */
    var sortOption: SortByMenuView.SortByState = SortMenuViewModel.SpellBookSortOrder()

    val house: House
        get() = sessionManager.house
    /**
     * Calls getUserExperience on every read.
     */
    val experienceLevel: Int
        get() = experienceRepository.getUserExperience().userLevel

    fun buildHouseProfile(): HouseStyle {
        return HouseStyle.forHouse(house)
    }

    fun loadSpellBook() {
        // The leading parameter of getSpellBook keeps its default value
        elderRepository.getSpellBook(
            sortBy = sortOption.getSelectedOption().sortAttribute,
            sortOrder = sortOption.getSelectedOption().sortOrder,
            difficulty = filter
        ).flowOn(Dispatchers.IO)
            .onStart {
                status.publish(UiState.Idle)
                // Resets any earlier Failure, so each reload starts from Success.
                result.publish(Outcome.Success)
            }
            .catch {
                // Catches upstream errors so they do not cancel the coroutine; the error is kept
                // in the outcome, and no further spells arrive from this load.
                result.publish(Outcome.Failure(it))
            }.onEach {
                // Each emission replaces the whole list rather than appending to it.
                _spellsState.publish(it.spells)
            }.onCompletion {
                // Runs once the flow ends, whether it completed, failed or was cancelled.
                status.publish(UiState.Loading)
            }
            .launchIn(viewModelScope)
    }
}
