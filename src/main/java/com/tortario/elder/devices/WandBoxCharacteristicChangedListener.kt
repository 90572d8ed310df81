/*
 * Adapts a three-argument characteristic-changed callback to the wand box manager. It passes only
 * the characteristic and its new value to handleCharacteristicChanged and ignores the device.
 */
package com.tortario.elder.devices

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

internal class WandBoxCharacteristicChangedListener(private val manager: WandBoxManager) : Function3<BluetoothDevice,BluetoothGattCharacteristic,ByteArray,Unit> {
    override fun invoke(
        device: BluetoothDevice,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray
    ) {
        manager.handleCharacteristicChanged(characteristic, value)
    }
}
