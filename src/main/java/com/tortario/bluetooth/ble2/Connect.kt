/*
 * Request to connect to a device, carrying a Context alongside it.
 */
package com.tortario.bluetooth.ble2

import android.bluetooth.BluetoothDevice
import android.content.Context

data class Connect(
    override val device: BluetoothDevice,
    val context: Context,
) : BleOperation()
