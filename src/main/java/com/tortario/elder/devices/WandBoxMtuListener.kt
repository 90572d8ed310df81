package com.tortario.elder.devices

import android.bluetooth.BluetoothDevice

import timber.log.Timber

internal class WandBoxMtuListener(private val manager: WandBoxManager) : Function2<BluetoothDevice,Int,Unit> {
    override fun invoke(device: BluetoothDevice, mtu: Int) {
        Timber.d(String.format("Device mtu changed ${device.name} ${device.address} MTU: $mtu"))
        // The reported MTU is passed to the manager as given.
        manager.setMtu(mtu)
    }
}
