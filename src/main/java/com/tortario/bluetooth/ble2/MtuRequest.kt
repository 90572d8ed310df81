/*
 * A BleOperation that pairs a device with a requested MTU value.
 */
package com.tortario.bluetooth.ble2

import android.bluetooth.BluetoothDevice

internal data class MtuRequest(
    override val device: BluetoothDevice,
    val mtu: Int
) : BleOperation()
