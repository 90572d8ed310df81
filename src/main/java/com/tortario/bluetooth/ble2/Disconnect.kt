/*
 * A BleOperation that carries only the device it applies to.
 */
package com.tortario.bluetooth.ble2

import android.bluetooth.BluetoothDevice

internal data class Disconnect(override val device: BluetoothDevice) : BleOperation()
