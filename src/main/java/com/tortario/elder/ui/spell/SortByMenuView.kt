/*
 * Inflates a sort menu with up to three option buttons and keeps their selected state in step with
 * a SortSelectionListener. bindOptions labels the buttons from sortOrder's option list and wires
 * their clicks. It shows the third button and its divider only when the list has exactly three
 * entries, then marks the current choice. Each click writes the matching option into the
 * listener's sortCategory and re-runs updateSelection. Set sortOrder before calling bindOptions,
 * because the labels are read only then.
 */
package com.tortario.elder.ui.spell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.wb.goog.magiccasterwand.R
import com.zalrevik.databinding.ViewSortbyMenuBinding
import com.tortario.elder.ui.spell.SortMenuViewModel.SortCategory
import com.tortario.elder.ui.spell.SortMenuViewModel.SortSelectionListener
import com.tortario.elder.ui.spell.SortMenuViewModel.SpellBookSortOrder

/**
 * "Sort by" menu offering two or three sort options, of which one is
 * selected at a time.
 */

class SortByMenuView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayoutCompat(context, attrs) {
    private val binding: ViewSortbyMenuBinding
    /**
     * Click handlers read this at click time, but button labels are only refreshed when
     * bindOptions runs again after a reassignment.
     */
    var sortOrder: SortByState = SpellBookSortOrder()

    /**
     * Callers index options 0 and 1 unconditionally, so getSortOptions must return at least two
     * entries; a third is used only when the size is exactly three.
     */
    interface SortByState {
        fun selectOption(sortCategory: SortCategory)
        fun getSortOptions(): List<SortCategory>
        fun getSelectedOption(): SortCategory
    }

    init {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot true the inflated views become children of this layout and the
        // returned root is this view itself, which is what the binding wraps.
        val rootView = inflater.inflate(R.layout.view_sortby_menu, this, true)
        binding = ViewSortbyMenuBinding.bind(rootView)
        // The sortContainer footer starts hidden until setFooterVisible(true) is called.
        setFooterVisible(false)
    }


    private fun onSortOptionOneClicked(
        sortByListener: SortSelectionListener,
        menu: SortByMenuView,
        clickedView: View,
    ) {
        // When the listener is SpellBookViewModel, this assignment also records the option and
        // reloads the spell book.
        sortByListener.sortCategory = menu.sortOrder.getSortOptions()[0]
        // Re-highlights the buttons from the listener's new category.
        menu.updateSelection(sortByListener)
    }

    private fun onSortOptionTwoClicked(
        sortByListener: SortSelectionListener,
        menu: SortByMenuView,
        clickedView: View,
    ) {
        sortByListener.sortCategory = menu.sortOrder.getSortOptions()[1]
        menu.updateSelection(sortByListener)
    }

    private fun onSortOptionThreeClicked(
        sortByListener: SortSelectionListener,
        menu: SortByMenuView,
        clickedView: View,
    ) {
        sortByListener.sortCategory = menu.sortOrder.getSortOptions()[2]
        menu.updateSelection(sortByListener)
    }


    fun updateSelection(listener: SortSelectionListener) {
        val list = sortOrder.getSortOptions()
        // Each button is selected only if its option equals the listener's category; with options
        // [A, B] and category B, the first button is cleared and the second selected.
        binding.sortByAsc.isSelected = listener.sortCategory == list[0]
        binding.sortByDesc.isSelected = listener.sortCategory == sortOrder.getSortOptions()[1]
        // With two options the third button is left untouched, since bindOptions has hidden it.
        if (sortOrder.getSortOptions().size == 3) {
            binding.sortByExtra.isSelected = listener.sortCategory == sortOrder.getSortOptions()[2]
        }
    }

    fun bindOptions(sortByListener: SortSelectionListener) {
        // The option's label is a string resource id resolved through the view's context.
        binding.sortByAsc.text = context.getString(sortOrder.getSortOptions()[0].label)
        binding.sortByAsc.setOnClickListener { view ->
            onSortOptionOneClicked(
                sortByListener,
                this,
                view,
            )
        }
        binding.sortByDesc.text = context.getString(sortOrder.getSortOptions()[1].label)
        binding.sortByDesc.setOnClickListener { view ->
            onSortOptionTwoClicked(
                sortByListener,
                this,
                view,
            )
        }
        // The check is exactly three, so a list of four or more shows only the first two buttons.
        if (sortOrder.getSortOptions().size == 3) {
            binding.dividerExtra.visibility = View.VISIBLE
            binding.sortByExtra.visibility = View.VISIBLE
            binding.sortByExtra.text = binding.sortByExtra.context.getString(sortOrder.getSortOptions()[2].label)
            binding.sortByExtra.setOnClickListener { view ->
                onSortOptionThreeClicked(
                    sortByListener,
                    this,
                    view
                )
            }
        } else {
            binding.dividerExtra.visibility = View.GONE
            binding.sortByExtra.visibility = View.GONE
        }
        // Sets the initial highlight from the listener's current category.
        updateSelection(sortByListener)
    }

    /**
     * Hides or shows only the sortContainer footer, not the whole menu.
     */
    fun setFooterVisible(visible: Boolean) {
        binding.sortContainer.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
