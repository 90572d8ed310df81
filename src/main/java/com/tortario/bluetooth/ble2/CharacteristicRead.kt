/*
 * Request to read one characteristic, identified by UUID, from a device.
 */
package com.tortario.bluetooth.ble2

import android.bluetooth.BluetoothDevice
import java.util.UUID

data class CharacteristicRead(
    override val device: BluetoothDevice,
    val characteristicUuid: UUID,
) : BleOperation()
