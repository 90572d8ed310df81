/*
 * Holds the state of the patronus screen: the chosen type filter, the sort option, the filtered
 * and sorted results, and the outcome of saving the user's patronus. Setting sortCategory records
 * the previous option and reruns applySortAndFilter, which reads the repository list and publishes
 * a ResultState. selectFilter only emits a one-shot event on filterFlow. selectedType changes only
 * through applyFilter, and the results reflect it only after the next applySortAndFilter call.
 */
package com.tortario.elder.ui.profile.patronus

import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import com.tortario.common.ConsumableEvent
import com.tortario.common.StateFlowViewModel
import com.tortario.elder.ui.auth.UserRepository
import com.tortario.elder.ui.spell.SortByMenuView.SortByState
import com.tortario.elder.ui.spell.SortMenuViewModel.PatronusSortOrder
import com.tortario.elder.ui.spell.SortMenuViewModel.SortCategory
import com.tortario.elder.ui.spell.SortMenuViewModel.SortSelectionListener
import com.tortario.network.elder.model.Patronus
import com.tortario.network.elder.model.PatronusRepository
import com.tortario.network.session.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

class PatronusViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val sessionManager: SessionManager,
    private val patronusRepository: PatronusRepository
) : StateFlowViewModel(), SortSelectionListener {

    val filterFlow = createStateFlow<ConsumableEvent<PatronusFilter>?>(null)
    val stateFlow = createStateFlow<ViewState>(ViewState.Idle)

    sealed class ViewState {
        object Idle : ViewState()
        data class Success(val wasSuccessful: Boolean) : ViewState()
        data class Loading(val isLoading: Boolean) : ViewState()
        data class Error(val error: Throwable) : ViewState()
    }

    override var sortCategory: SortCategory
        get() = sortByMenu.getSelectedOption()
        set(value) {
            // The previous option is saved before the new one is selected, so applySortAndFilter
            // can tell a repeated choice from a changed one.
            sortOrder = sortByMenu.getSelectedOption()
            sortByMenu.selectOption(value)
            applySortAndFilter()
        }
    /**
     * This must stay declared above sortOrder, because the sortOrder initializer reads it and
     * property initializers run in source order.
     */
    val sortByMenu: SortByState = PatronusSortOrder()
    private var sortOrder: SortCategory = sortByMenu.getSelectedOption()
    var isAlphabeticalSort = false
    sealed class ResultState {
        object Idle : ResultState()
        data class Success(val patronuses: List<Patronus>) : ResultState()
        data class Error(val error: Throwable) : ResultState()
    }
    val resultsFlow = createStateFlow<ResultState>(ResultState.Idle)

    var selectedType: Patronus.PatronusTypes? = null

    fun applySortAndFilter() {
        // In the condition below, && binds tighter than ||. With options[1] chosen, the first
        // branch keeps the repository order. With options[0] chosen, the first part fails, so the
        // alphabetical branch runs even when options[0] is chosen again. Any other option that
        // differs from the previous one matches neither branch and publishes nothing.
        val list = patronusRepository.loadPatronuses()
        // Keep the repository order unless the alphabetical option was newly chosen
        if (sortOrder == sortCategory && sortCategory != sortByMenu.getSortOptions()[0] || sortCategory == sortByMenu.getSortOptions()[1]) {
            if (selectedType == null) {
                resultsFlow.setFlowValue(ResultState.Success(list))
            } else {
                resultsFlow.setFlowValue(ResultState.Success(list.filter { it.type == selectedType }))
            }
        } else if (sortCategory == sortByMenu.getSortOptions()[0]) {
            Timber.d("Sorting alphabetically")
            // When a type filter is set, the list goes through filterByType, which filters by type
            // and then also sorts by label.
            selectedType
                ?.let {
                    resultsFlow.setFlowValue(ResultState.Success(filterByType(list, it)))
                }
                ?: kotlin.run {
                    resultsFlow.setFlowValue(ResultState.Success(sortAlphabetically(list)))
                }
        }
    }

    private class PatronusLabelComparator : Comparator<Patronus> {
        override fun compare(first: Patronus?, second: Patronus?): Int {
            // Labels are lowercased before comparing, so letter case does not affect the order; a
            // null element throws NullPointerException.
            return first!!.label.lowercase().compareTo(second!!.label.lowercase())
        }
    }

    fun sortAlphabetically(list: List<Patronus>): List<Patronus> {
        return list.sortedWith(PatronusLabelComparator())
    }

    fun filterByType(list: List<Patronus>, type: Patronus.PatronusTypes): List<Patronus> {
        return sortAlphabetically(list.filter { it.type == type })
    }

    /**
     * This only stores the type for the next applySortAndFilter call; nothing is published here.
     */
    fun applyFilter(filter: PatronusFilter) {
        if (filter is PatronusFilter.All)
            selectedType = null
        else if (filter is PatronusFilter.ByType) {
            selectedType = filter.patronusType
        }
    }

    fun selectFilter(filter: PatronusFilter) {
        filterFlow.setFlowValue(ConsumableEvent(filter))
    }

    val filters: List<PatronusFilter>
        get() = FILTERS

    fun setUserPatronus(patronus: Patronus) {
        // flowOn moves the upstream update work to Dispatchers.IO, while the state callbacks run
        // in viewModelScope. catch comes before onEach, so it handles only upstream failures.
        // onCompletion sets Loading(false) both after success and after a caught error.
        userRepository.updatePatronus(patronus)
            .flowOn(Dispatchers.IO)
            .onStart { stateFlow.setFlowValue(ViewState.Loading(true)) }
            .catch { stateFlow.setFlowValue(ViewState.Error(it)) }
            .onEach { stateFlow.setFlowValue(ViewState.Success(it)) }
            .onCompletion { stateFlow.setFlowValue(ViewState.Loading(false)) }
            .launchIn(viewModelScope)

    }

    fun getPatronuses(): List<Patronus> {
        return patronusRepository.getPatronuses()
    }

    companion object {
        private val FILTERS = listOf<PatronusFilter>(
            PatronusFilter.All,
            PatronusFilter.ByType(Patronus.PatronusTypes.LAND),
            PatronusFilter.ByType(Patronus.PatronusTypes.SEA),
            PatronusFilter.ByType(Patronus.PatronusTypes.AIR),
        )
    }

}
