/*
 * Shows a flat list of entries as device rows, use rows and section headers in a RecyclerView.
 * Each entry in items pairs a string with a view type. Type 1 selects the device layout, type 2
 * the use layout, and any other number a header. onCreateViewHolder inflates by that number and
 * onBindViewHolder casts the holder to the matching binding, so the two mappings must stay in
 * step. Row labels go through MuggleThingsContainer.toDisplayName, while headers show the string
 * unchanged. Row icons are looked up by name each time a row is bound.
 */
package com.tortario.commonui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tortario.common.view.BindingViewHolder
import com.tortario.commonui.MuggleThingsContainer
import com.tortario.commonui.databinding.ViewMuggleThingsDeviceItemBinding
import com.tortario.commonui.databinding.ViewMuggleThingsSectionHeaderBinding
import com.tortario.commonui.databinding.ViewMuggleThingsUsesItemBinding

class MuggleThingsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The caller fills this list, and the adapter never notifies itself, so after changing the
     * list the caller must call one of the notify methods.
     */
    val items: MutableList<Pair<String, Int>> by lazy { arrayListOf<Pair<String, Int>>() }

    override fun getItemViewType(position: Int) = items[position].second

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = when (viewType) {
            1 -> ViewMuggleThingsDeviceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            2 -> ViewMuggleThingsUsesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            else -> ViewMuggleThingsSectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position].first
        // The unchecked casts below hold only because this type is the same number that
        // onCreateViewHolder used to pick the binding.
        when (getItemViewType(position)) {
            1 -> {
                (holder as BindingViewHolder<ViewMuggleThingsDeviceItemBinding>).binding.labelText.text =
                    MuggleThingsContainer.toDisplayName(item)

                // 0 means no matching drawable was found
                getIconResId(holder, item, "ic_device_").takeIf { it != 0 }?.let {
                    // When no drawable matches, this call is skipped and the image view keeps
                    // whatever drawable it already held.
                    holder.binding.iconImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            holder.itemView.context,
                            it
                        )
                    )
                }
            }
            2 -> {
                (holder as BindingViewHolder<ViewMuggleThingsUsesItemBinding>).binding.labelText.text =
                    MuggleThingsContainer.toDisplayName(item)

                // 0 means no matching drawable was found
                getIconResId(holder, item, "ic_use_").takeIf { it != 0 }?.let {
                    holder.binding.firstImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            holder.itemView.context,
                            it
                        )
                    )
                }
            }
            else -> {
                (holder as BindingViewHolder<ViewMuggleThingsSectionHeaderBinding>).binding.labelText.text =
                    item
            }
        }
    }

    /**
     * Joins prefix and id into a drawable name and looks it up in the app's own package. For
     * example, prefix "ic_device_" and id "lamp" give "ic_device_lamp". Resources.getIdentifier
     * returns 0 when no drawable has that name.
     */
    fun getIconResId(
        holder: RecyclerView.ViewHolder,
        id: String,
        prefix: String
    ): Int {
        return holder.itemView.context.resources.getIdentifier(
            "$prefix$id",
            "drawable",
            holder.itemView.context.packageName
        )
    }

    override fun getItemCount() = items.size

    companion object
}
