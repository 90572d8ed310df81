/*
 * Reads the adapter's bonded devices, keeps only those whose device class is one of five
 * audio/video kinds, and passes the result to the scan callback in one call. Nothing is cached, so
 * each call reads the bonded set again.
 */
package com.tortario.bluetooth.bt.scan

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import com.tortario.bluetooth.BluetoothCallbacks

class BondedDeviceScanner(private var adapter: BluetoothAdapter, private var callback: BluetoothCallbacks.ScanCallback) {

    companion object DeviceClassFilter {

        private fun isAudioVideoClass(deviceClass: Int): Boolean = deviceClass == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET ||
            deviceClass == BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER ||
            deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES ||
            deviceClass == BluetoothClass.Device.AUDIO_VIDEO_PORTABLE_AUDIO ||
            deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HIFI_AUDIO
    }

    fun reportFilteredBondedDevices() {
        val devices = adapter.bondedDevices
        // A null bonded set becomes an empty list, so the callback still gets called with a list.
        val filteredDeviceList = devices?.filter { isAudioVideoClass(it.bluetoothClass.deviceClass) }.orEmpty()
        callback.onDevicesFound(filteredDeviceList)
    }
}
