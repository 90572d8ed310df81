/*
 * Publishes sort-menu commands through a single state flow that createStateFlow creates and that
 * starts at Reset. toggle, registerListener and setSortOrder each wrap their argument in a
 * SpellBookAction and push it with setFlowValue, so whoever collects actions reads commands
 * instead of calling the menu directly. The two SortByState implementations each hold a fixed list
 * of SortCategory options and a mutable current choice that selectOption overwrites in place.
 * sortOrder holds one SpellBookSortOrder instance for the lifetime of the view model.
 */
package com.tortario.elder.ui.spell

import com.wb.goog.magiccasterwand.R
import com.tortario.common.StateFlowViewModel

class SortMenuViewModel: StateFlowViewModel() {

    val actions = createStateFlow<SpellBookAction>(SpellBookAction.Reset)
    /**
     * The instance is mutable, so a selectOption call through this reference changes what
     * getSelectedOption later returns here.
     */
    val sortOrder: SortByMenuView.SortByState = SpellBookSortOrder()

    interface SortSelectionListener {
        var sortCategory: SortCategory
    }

    sealed class SpellBookAction {
        object Reset: SpellBookAction()
        data class Toggle(val isVisible: Boolean): SpellBookAction()
        data class RegisterListener(val listener: SortSelectionListener): SpellBookAction()
        data class SetSortOrder(val sortOrder: SortByMenuView.SortByState): SpellBookAction()
    }

    fun toggle(isVisible: Boolean) {
        actions.setFlowValue(SpellBookAction.Toggle(isVisible))
    }

    fun registerListener(listener: SortSelectionListener) {
        actions.setFlowValue(SpellBookAction.RegisterListener(listener))
    }

    fun setSortOrder(sortOrder: SortByMenuView.SortByState) {
        actions.setFlowValue(SpellBookAction.SetSortOrder(sortOrder))
    }

    /**
     * Sort order for the spell book, defaulting to LEVEL_ASC.
     */
    data class SpellBookSortOrder(
        val sortCategories: List<SortCategory> = listOf(SortCategory.NAME_ASC, SortCategory.NAME_DESC, SortCategory.LEVEL_ASC),
        var current: SortCategory = sortCategories[2]
    ) : SortByMenuView.SortByState {
        /**
         * By default current is sortCategories[2], which is LEVEL_ASC in the default list; a
         * custom list with fewer than three entries throws IndexOutOfBoundsException when
         * constructed without an explicit current.
         */
        override fun selectOption(sortCategory: SortCategory) { current = sortCategory }
        override fun getSortOptions(): List<SortCategory> = sortCategories
        override fun getSelectedOption(): SortCategory = current
    }

    /**
     * Sort order for patronuses, defaulting to PATRONUS_SUG.
     */
    data class PatronusSortOrder(
        val sortCategories: List<SortCategory> = listOf(SortCategory.NAME_ASC, SortCategory.PATRONUS_SUG),
        var current: SortCategory = sortCategories[1]
    ) : SortByMenuView.SortByState {
        /**
         * By default current is index 1, which is PATRONUS_SUG in the default list, so a custom
         * list needs at least two entries unless current is given.
         */
        override fun selectOption(sortCategory: SortCategory) { current = sortCategory }
        override fun getSortOptions(): List<SortCategory> = sortCategories
        override fun getSelectedOption(): SortCategory = current
    }

    /**
     * label is a string resource id and sortOrder a short code string; only LEVEL_ASC sets a
     * sortAttribute, and the name and suggested orders leave it null.
     */
    enum class SortCategory(
        val label: Int,
        val sortOrder: String,
        val sortAttribute: SpellSortBy?
    ) {
        NAME_ASC(R.string.a_z, "ASC", null),
        NAME_DESC(R.string.z_a, "DESC", null),
        LEVEL_ASC(R.string.sorting_label_level, "ASC", SpellSortBy.REQUIRED_LEVEL),
        PATRONUS_SUG(R.string.suggested, "SUG", null)
    }
}
