/*
 * Handles a completed characteristic read by logging the UUID, value and device name. It then
 * sends the characteristic and value through the same handleCharacteristicChanged path that change
 * notifications use, so the manager treats reads and notifications alike.
 */
package com.tortario.elder.devices

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

import com.tortario.bluetooth.ble2.toLogString

import timber.log.Timber

internal class WandBoxCharacteristicReadListener(private val manager: WandBoxManager) : Function3<BluetoothDevice,BluetoothGattCharacteristic,ByteArray,Unit> {
    override fun invoke(
        device: BluetoothDevice,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray
    ) {
        Timber.d("Read from ${characteristic.uuid}: ${value.toLogString()} on ${device.name}")
        manager.handleCharacteristicChanged(characteristic, value)
    }
}
