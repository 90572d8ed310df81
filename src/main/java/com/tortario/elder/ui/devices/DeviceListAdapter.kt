/*
 * Two fixed pages feed a RecyclerView: getItemViewType maps position 0 to CONNECT_ITEM_FIRST and
 * any other position to DEVICES_ITEM, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder wires only the first page's button.
 */
package com.tortario.elder.ui.devices

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrevik.databinding.NewDevicesAvailableItemFirstBinding
import com.zalrevik.databinding.NewDevicesItemSecondBinding
import com.tortario.common.view.BindingViewHolder

/**
 * The pages of the new-devices dialog: the smart-lamp card at position 0, whose button reports to
 * the listener, then the page about the other devices.
 */
class DeviceListAdapter(
    private val listener: ConnectLampsListener
) : RecyclerView.Adapter<BindingViewHolder<*>>() {

    companion object {
        const val CONNECT_ITEM_FIRST = 0
        const val DEVICES_ITEM = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = when (viewType) {
            CONNECT_ITEM_FIRST -> NewDevicesAvailableItemFirstBinding.inflate(inflater, parent, false)
            else -> NewDevicesItemSecondBinding.inflate(inflater, parent, false)
        }
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        val binding = holder.binding
        if (binding is NewDevicesAvailableItemFirstBinding) {
            // A rebind replaces the earlier click listener, so each tap calls onComplete once.
            binding.connectDeviceButton.setOnClickListener { listener.onComplete() }
        }
    }

    override fun getItemCount(): Int {
        // Fixed at two, so positions are only 0 and 1.
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) CONNECT_ITEM_FIRST else DEVICES_ITEM
    }
}
