/*
 * Shows two fixed rows. The first inflates a layout whose see-devices button opens a help page
 * through ACTION_VIEW, and the second is a link item that binding leaves as inflated. The view
 * type depends on position alone, so row 0 always gets the first layout and row 1 the link layout.
 */
package com.tortario.elder.ui.devices

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrevik.databinding.DevicesAndSpellsItemFirstBinding
import com.zalrevik.databinding.NewDevicesItemSecondBinding
import com.tortario.common.view.BindingViewHolder

class HelpLinkAdapter : RecyclerView.Adapter<BindingViewHolder<*>>() {

    companion object {
        const val CONNECT_ITEM_FIRST = 0
        const val LINK_ITEM = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        // Unknown view types fall back to the first-row layout.
        val binding = when (viewType) {
            CONNECT_ITEM_FIRST -> DevicesAndSpellsItemFirstBinding.inflate(
                inflater,
                parent,
                false
            )

            LINK_ITEM -> NewDevicesItemSecondBinding.inflate(inflater, parent, false)
            else -> DevicesAndSpellsItemFirstBinding.inflate(inflater, parent, false)
        }

        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        val binding = holder.binding
        // Only the first-row binding needs work; other bindings are left unchanged.
        when (binding) {
            is DevicesAndSpellsItemFirstBinding -> {
                binding.seeDevicesButton.setOnClickListener {
                    onHelpClick(binding, it)
                }
            }
        }
    }

    /**
     * The row count is fixed at two and does not depend on any data.
     */
    override fun getItemCount(): Int {
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) CONNECT_ITEM_FIRST else LINK_ITEM
    }

    /**
     * Starts the ACTION_VIEW intent with the binding root's context.
     */
    private fun onHelpClick(binding: DevicesAndSpellsItemFirstBinding, view: View) {
        binding.root.context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://help.example/us/Answer/Detail/000001037")
            )
        )
    }

}
