/*
 * Logs each MTU change with the device name and address, then hands the new MTU value to the
 * manager's setMtu.
 */
package com.tortario.elder.devices

import android.bluetooth.BluetoothDevice

import timber.log.Timber

internal class WandBoxMtuListener(private val manager: WandBoxManager) : Function2<BluetoothDevice,Int,Unit> {
    override fun invoke(device: BluetoothDevice, mtu: Int) {
        Timber.d("Device mtu changed %s %s MTU: %d", device.name, device.address, mtu)
        manager.setMtu(mtu)
    }
}
