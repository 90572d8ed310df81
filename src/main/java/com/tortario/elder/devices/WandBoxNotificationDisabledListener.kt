/*
 * Keeps the manager's notifyingCharacteristics in step with the device. When notifications are
 * turned off for a characteristic, its UUID is removed from that collection after logging.
 */
package com.tortario.elder.devices

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

import timber.log.Timber

internal class WandBoxNotificationDisabledListener(private val manager: WandBoxManager) : Function2<BluetoothDevice,BluetoothGattCharacteristic,Unit> {
    override fun invoke(device: BluetoothDevice, characteristic: BluetoothGattCharacteristic) {
        Timber.d("Disabled notifications on ${characteristic.uuid} on ${device.name}")
        manager.notifyingCharacteristics.remove(characteristic.uuid)
    }
}
