/*
 * Shows a RecyclerView list of Bluetooth devices by name. The selected row gets a check icon, and
 * each row whose device address is recorded as connected gets a success-colour tint on its icon.
 * The device list, the selected index and the connected-address map are shared state that
 * onBindViewHolder reads. Each public mutator updates that state and then asks RecyclerView to
 * redraw the affected rows or the whole list. A row tap only forwards the row index to the
 * listener; selection changes only through selectDevice or setSelectedPosition.
 */
package com.tortario.elder.ui.ollivanders.device

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zalrevik.databinding.AudioDeviceListItemBinding
import com.tortario.common.view.BindingViewHolder
import com.tortario.wand.R

class AudioDeviceListAdapter : RecyclerView.Adapter<BindingViewHolder<AudioDeviceListItemBinding>>() {

    /**
     * Keys are device addresses, so connection is matched by address rather than by list object; a
     * row is tinted while its device's address is a key.
     */
    private val connectedDevices: HashMap<String, Int> = HashMap()
    private val devices = mutableListOf<BluetoothDevice>()
    /**
     * An index into devices, not an address, so setDevices leaves it on whatever device now sits
     * at that index; NO_POSITION shows no check icon.
     */
    private var selectedPosition = RecyclerView.NO_POSITION
    private var onDeviceClickListener: ((position: Int) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<AudioDeviceListItemBinding> {
        val binding = AudioDeviceListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<AudioDeviceListItemBinding>,
        position: Int
    ) {
        val device = devices[position]
        holder.binding.deviceNameText.text = device.name
        holder.binding.iconDeviceSelected.isVisible = (position == selectedPosition)
        if (connectedDevices.containsKey(devices[position].address)) {
            holder.binding.deviceTypeImage.setColorFilter(ContextCompat.getColor(holder.itemView.context, R.color.success_light), PorterDuff.Mode.MULTIPLY)
        } else {
            holder.binding.deviceTypeImage.clearColorFilter()
        }

        // The listener is reinstalled on every bind and passes the position this row was bound
        // with.
        holder.itemView.setOnClickListener {
            onItemClicked(position, it)
        }
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    private fun onItemClicked(position: Int, view: View) {
        onDeviceClickListener?.invoke(position)
    }

    // Select device and update UI
    @SuppressLint("NotifyDataSetChanged")
    fun selectDevice(position: Int) {
        val previousPosition = selectedPosition
        selectedPosition = position
        // The old row is redrawn only if it differs from the new one and is still in range; for
        // example, if 2 was selected, selectDevice(5) redraws rows 2 and 5, while NO_POSITION (-1)
        // is skipped.
        if (previousPosition != position && previousPosition in 0 until itemCount) {
            notifyItemChanged(previousPosition)
        }
        // Selecting also records the device as connected, so the selected row shows both the check
        // and the tint.
        markConnected(position)
        notifyItemChanged(position)
    }

    // Mark Connected
    @SuppressLint("NotifyDataSetChanged")
    fun markConnected(position: Int) {
        // The position must be a valid index into devices or the list access throws; an address
        // marked twice keeps one entry.
        connectedDevices[devices[position].address] = position
        notifyItemChanged(position)
    }

    // Mark Disconnected
    @SuppressLint("NotifyDataSetChanged")
    fun markDisconnected(device: BluetoothDevice) {
        // If the address is absent nothing is removed, but the whole list is still redrawn.
        if (connectedDevices.containsKey(device.address)) {
            connectedDevices.remove(device.address)
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeConnectedDevice(device: BluetoothDevice) {
        // The list is redrawn only when the address was actually present.
        connectedDevices.keys.firstOrNull { it == device.address }?.let { macAddress ->
            connectedDevices.remove(macAddress)
            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDevices(devices: List<BluetoothDevice>) {
        // The elements are copied into the adapter's own list; connected addresses and the
        // selected index are kept as they were.
        this.devices.clear()
        this.devices.addAll(devices)
        notifyDataSetChanged()
    }

    /**
     * A linear scan by address that returns the first match, or -1 when the device is absent.
     */
    fun indexOfDevice(device: BluetoothDevice): Int {
        devices.forEachIndexed { index, d ->
            if (d.address == device.address) {
                return index
            }
        }
        return -1
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * This only stores the index; rows are not redrawn until the next bind or notify.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun setOnDeviceClickListener(listener: (position: Int) -> Unit) {
        onDeviceClickListener = listener
    }
}
