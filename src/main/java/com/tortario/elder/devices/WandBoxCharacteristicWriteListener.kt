/*
 * Write-completion callback that only logs the characteristic UUID and device name. Being a
 * singleton object, it holds no manager and changes no state.
 */
package com.tortario.elder.devices

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

import timber.log.Timber

object WandBoxCharacteristicWriteListener : Function2<BluetoothDevice, BluetoothGattCharacteristic, Unit> {
    override fun invoke(device: BluetoothDevice, characteristic: BluetoothGattCharacteristic) {
        Timber.d("Wrote to ${characteristic.uuid} on ${device.name}")
    }
}
