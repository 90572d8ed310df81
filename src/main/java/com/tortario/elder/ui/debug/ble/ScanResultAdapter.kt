/*
 * Lists BLE scan results with name, address and signal strength, and marks the result being
 * connected to with a progress spinner. A click shows the spinner at once and stores the result as
 * connectingResult. It then rebinds every row, so only the row with that address keeps a spinner,
 * and passes the result to the listener. Callers fill results directly, and clearResults empties
 * it but leaves connectingResult set.
 */
package com.tortario.elder.ui.debug.ble

import android.bluetooth.le.ScanResult
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrevik.databinding.RowScanResultBinding
import com.tortario.common.view.BindingViewHolder

class ScanResultAdapter : RecyclerView.Adapter<BindingViewHolder<RowScanResultBinding>>() {

    val results = mutableListOf<ScanResult>()
    /**
     * Matched by device address rather than by object, so a fresh scan result for the same device
     * still gets the spinner.
     */
    var connectingResult: ScanResult? = null
    private var onResultClickListener: ((ScanResult) -> Unit)? = null

    private fun handleClick(
        holder: BindingViewHolder<RowScanResultBinding>,
        result: ScanResult,
        view: View,
    ) {
        holder.binding.connectingProgress.visibility = View.VISIBLE
        setConnectingResult(result)
        onResultClickListener?.invoke(result)
    }

    fun setOnResultClickListener(onResultClickListener: ((ScanResult) -> Unit)?) {
        this.onResultClickListener = onResultClickListener
    }

    /**
     * Renamed on the JVM because the property connectingResult already generates a setter with
     * this name and parameter type.
     */
    @JvmName("selectConnectingResult")
    private fun setConnectingResult(result: ScanResult) {
        connectingResult = result
        // Rebinding all rows is what hides the spinner on the previously clicked row.
        notifyDataSetChanged()
    }

    fun clearResults() {
        results.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<RowScanResultBinding>,
        position: Int
    ) {
        val result: ScanResult = results[position]
        holder.binding.apply {
            wandName.text = result.device.name ?: "Unnamed"
            macAddress.text = result.device.address
            // For example, an rssi of -67 shows as "-67 dBm".
            signalStrength.text = result.rssi.toString() + " dBm"
        }
        if (result.device.address != connectingResult?.device?.address) {
            // Binding hides the spinner on every other device's row and shows it on the connecting one.
            holder.binding.connectingProgress.visibility = View.GONE
        } else {
            holder.binding.connectingProgress.visibility = View.VISIBLE
        }
        holder.itemView.setOnClickListener { view ->
            handleClick(holder, result, view)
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

    override fun getItemCount() = results.size

}
