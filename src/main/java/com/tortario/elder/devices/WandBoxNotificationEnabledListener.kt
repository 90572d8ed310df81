/*
 * Counterpart to the disabled listener: once notifications are enabled on a characteristic, its
 * UUID is added to the manager's notifyingCharacteristics. The disabled listener later removes it
 * from that collection.
 */
package com.tortario.elder.devices

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

import timber.log.Timber

internal class WandBoxNotificationEnabledListener(private val manager: WandBoxManager) : Function2<BluetoothDevice,BluetoothGattCharacteristic,Unit> {

    override fun invoke(device: BluetoothDevice, characteristic: BluetoothGattCharacteristic) {
        Timber.d("Enabled notifications on ${characteristic.uuid} on ${device.name}")
        manager.notifyingCharacteristics.add(characteristic.uuid)
    }
}
