/*
 * A BleOperation that names one characteristic, by UUID, on a device.
 */
package com.tortario.bluetooth.ble2

import android.bluetooth.BluetoothDevice
import java.util.UUID

internal data class EnableNotifications(
    override val device: BluetoothDevice,
    val characteristicUuid: UUID
) : BleOperation()
