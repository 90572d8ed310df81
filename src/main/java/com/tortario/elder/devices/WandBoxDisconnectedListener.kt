/*
 * Sets the manager's box state to DISCONNECTED whenever this callback fires, after logging the
 * device name. The device itself is not handed to the manager.
 */
package com.tortario.elder.devices

import android.bluetooth.BluetoothDevice

import timber.log.Timber

internal class WandBoxDisconnectedListener(private val manager: WandBoxManager) : Function1<BluetoothDevice,Unit> {
    override fun invoke(device: BluetoothDevice) {
        Timber.d("Disconnected or unable to connect to wand box ${device.name}")
        manager.setBoxConnectionState(WandBoxManager.Companion.WandBoxConnectionState.DISCONNECTED)
    }
}
