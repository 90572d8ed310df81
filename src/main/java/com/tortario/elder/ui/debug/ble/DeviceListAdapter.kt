/*
 * Shows Bluetooth devices as list rows. Each row has the device name, or "Unnamed" when it has
 * none, in the accent colour, plus the hardware address. Callers fill the public devices list and
 * must notify the adapter themselves. A click on a row passes that row's device to the listener
 * set through setOnDeviceClickListener.
 */
package com.tortario.elder.ui.debug.ble

import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrevik.databinding.RowScanResultBinding
import com.tortario.common.view.BindingViewHolder
import com.tortario.wand.R

class DeviceListAdapter : RecyclerView.Adapter<BindingViewHolder<RowScanResultBinding>>() {

    /**
     * Read on every bind and by getItemCount, so changing it without a notify call leaves the rows
     * stale.
     */
    val devices = mutableListOf<BluetoothDevice>()
    private var onDeviceClickListener: ((BluetoothDevice) -> Unit)? = null

    private fun handleClick(device: BluetoothDevice, view: View) {
        // If no listener has been set, the click does nothing.
        onDeviceClickListener?.invoke(device)
    }

    fun setOnDeviceClickListener(onDeviceClickListener: ((BluetoothDevice) -> Unit)?) {
        this.onDeviceClickListener = onDeviceClickListener
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<RowScanResultBinding>,
        position: Int
    ) {
        val device: BluetoothDevice = devices[position]
        holder.binding.apply {
            wandName.text = device.name ?: "Unnamed"
            wandName.setTextColor(
                holder.itemView.resources.getColor(R.color.colorAccent, holder.itemView.context.theme)
            )
            macAddress.text = device.address
        }
        // Set again on each bind so that a recycled row reports the device it now shows, not the
        // one it held before.
        holder.itemView.setOnClickListener { view ->
            handleClick(device, view)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<RowScanResultBinding> {
        val binding =
            RowScanResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

    override fun getItemCount() = devices.size

}
