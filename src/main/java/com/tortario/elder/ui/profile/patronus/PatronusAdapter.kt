/*
 * Shows the patronus filters as selectable rows and tracks one selected index that sets both the
 * row and button selection state. A click rebinds the old and new rows and passes the clicked
 * filter to PatronusViewModel.selectFilter. setItems replaces the whole list and redraws every
 * row.
 */
package com.tortario.elder.ui.profile.patronus

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.common.view.BindingViewHolder
import com.zalrevik.databinding.ViewPatronusFilterItemBinding
import com.tortario.elder.utils.AppResources

class PatronusAdapter(
    private val viewModel: PatronusViewModel,
    private val androidHelper: AppResources
) : RecyclerView.Adapter<BindingViewHolder<ViewPatronusFilterItemBinding>>() {

    private val items = mutableListOf<PatronusFilter>()

    override fun onBindViewHolder(
        holder: BindingViewHolder<ViewPatronusFilterItemBinding>,
        position: Int
    ) {
        val binding = holder.binding
        binding.layout.apply {
            // The row and the button both compare against selectedPosition, which starts at 0, so
            // the first item shows as selected until another one is clicked.
            isSelected = position == selectedPosition
            setOnClickListener {
                // The old row is notified before selectedPosition moves so that it rebinds as
                // unselected; the new row is then notified so it rebinds as selected.
                notifyItemChanged(selectedPosition)
                selectedPosition = holder.bindingAdapterPosition
                notifyItemChanged(selectedPosition)
                viewModel.selectFilter(items[position])
            }
        }
        binding.btnFilter.apply {
            isSelected = position == selectedPosition
            text = androidHelper.getString(items[position].labelRes)
        }
    }

    private var selectedPosition = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewPatronusFilterItemBinding> {
        return BindingViewHolder(
            ViewPatronusFilterItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(patronus: List<PatronusFilter>) {
        // selectedPosition is not reset here, so the same index stays highlighted in the replaced
        // list.
        items.clear()
        items.addAll(patronus)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.count()

}
