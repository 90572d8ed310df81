/*
 * Sealed base for BLE requests; every subtype names its target device.
 */
package com.tortario.bluetooth.ble2

import android.bluetooth.BluetoothDevice

sealed class BleOperation {
    abstract val device: BluetoothDevice
}
