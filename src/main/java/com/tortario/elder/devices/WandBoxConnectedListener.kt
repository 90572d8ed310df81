/*
 * On connection, initializes the wand box from the GATT's device, publishes CONNECTED, logs, and
 * only then subscribes to box info. The subscription therefore starts after the state already
 * reads CONNECTED.
 */
package com.tortario.elder.devices

import android.bluetooth.BluetoothGatt

import timber.log.Timber

internal class WandBoxConnectedListener(private val manager: WandBoxManager) : Function1<BluetoothGatt,Unit> {

    override fun invoke(gatt: BluetoothGatt) {
        manager.initializeWandBox(gatt.device)
        manager.setBoxConnectionState(WandBoxManager.Companion.WandBoxConnectionState.CONNECTED)
        Timber.d("Wand Box Connected!  ${gatt.device.name} ${gatt.device.address}")
        manager.subscribeToBoxInfo()
    }
}
