/*
 * Connection-error callback that logs the device and the raw status code, then sets the manager's
 * box state to ERROR. The status value itself is not passed on.
 */
package com.tortario.elder.devices

import android.bluetooth.BluetoothDevice

import timber.log.Timber

internal class WandBoxConnectionErrorListener(private val manager: WandBoxManager) : Function2<BluetoothDevice,Int,Unit> {
    override fun invoke(device: BluetoothDevice, status: Int) {
        Timber.e("Error connecting to device ${device.name} ${device.address} $status")
        manager.setBoxConnectionState(WandBoxManager.Companion.WandBoxConnectionState.ERROR)
    }
}
