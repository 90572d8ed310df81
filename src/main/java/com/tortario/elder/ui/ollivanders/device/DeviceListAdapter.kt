/*
 * Shows a list of Bluetooth devices in a RecyclerView, with an icon on the one selected row and a
 * tint on rows whose address has been marked connected. The owner supplies the list through
 * setDevices and moves the selection through selectPosition or restoreSelection. Row taps come
 * back through the listener as adapter positions. Every state change redraws all rows with
 * notifyDataSetChanged, so each binding reads the current selection and connected set.
 */
package com.tortario.elder.ui.ollivanders.device

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tortario.common.view.BindingViewHolder
import com.zalrevik.databinding.ViewAudioListItemBinding
import com.tortario.wand.R

class DeviceListAdapter : RecyclerView.Adapter<BindingViewHolder<ViewAudioListItemBinding>>() {

    private var onItemSelectedListener: ((Int) -> Unit)? = null
    private val devices: MutableList<BluetoothDevice> = mutableListOf()
    var selectedPosition: Int = RecyclerView.NO_POSITION
    /**
     * Keyed by device address, with the index the device had when it was marked as the value.
     * setDevices leaves this map untouched, so a device stays tinted across list replacements as
     * long as its address appears in the new list.
     */
    private val connectedPositions = HashMap<String, Int>()

    @SuppressLint("NotifyDataSetChanged")
    fun setDevices(devices: List<BluetoothDevice>) {
        this.devices.clear()
        this.devices.addAll(devices)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectPosition(position: Int) {
        selectedPosition = position
        // A selected device is also recorded as connected. markConnected reads devices[position],
        // so position must be a valid index here and not NO_POSITION.
        markConnected(position)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun markConnected(position: Int) {
        connectedPositions[devices[position].address] = position
        notifyDataSetChanged()
    }

    fun setOnItemSelectedListener(listener: ((Int) -> Unit)?) {
        this.onItemSelectedListener = listener
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewAudioListItemBinding>, position: Int) {
        val connection = devices[position]
        holder.binding.titleDeviceName.text = connection.name
        holder.binding.iconDeviceSelected.visibility =
            if (position == selectedPosition) View.VISIBLE else View.GONE
        // Both branches are needed because holders are recycled: without clearColorFilter, a row
        // reused for an unconnected device would keep the green MULTIPLY tint.
        if(connectedPositions.containsKey(devices[position].address)) {
            holder.binding.imgDeviceType.setColorFilter(ContextCompat.getColor(holder.itemView.context, R.color.success_light), PorterDuff.Mode.MULTIPLY)
        } else {
            holder.binding.imgDeviceType.clearColorFilter()
        }
        holder.itemView.setOnClickListener { handleItemClick(position) }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewAudioListItemBinding> {
        val binding = ViewAudioListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

    private fun handleItemClick(position: Int) {
        onItemSelectedListener?.invoke(position)
    }

    fun indexOfDevice(device: BluetoothDevice): Int {
        // Matches by address rather than by object identity. forEachIndexed is inline, so return
        // exits indexOfDevice at the first match; for example, it returns 2 when the third entry
        // shares the address.
        devices.forEachIndexed { index, connection ->
            if (connection.address == device.address) {
                return index
            }
        }
        return -1
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeConnectedDevice(device: BluetoothDevice) {
        if(connectedPositions.containsKey(device.address)) {
            connectedPositions.remove(device.address)
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun restoreSelection(device: BluetoothDevice) {
        // An unknown address leaves the selection unchanged. A known one moves the selection back
        // to the index stored when it was marked.
        if(connectedPositions.containsKey(device.address)) {
            selectedPosition = connectedPositions[device.address]!!
        }
        notifyDataSetChanged()
    }

}
