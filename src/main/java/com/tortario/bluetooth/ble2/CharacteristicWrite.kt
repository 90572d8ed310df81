/*
 * Request to write a payload to one characteristic using a given write type.
 */
package com.tortario.bluetooth.ble2

import android.bluetooth.BluetoothDevice
import java.util.UUID

data class CharacteristicWrite(
    override val device: BluetoothDevice,
    val characteristicUuid: UUID,
    val writeType: Int,
    val payload: ByteArray,

    ) : BleOperation() {

    /**
     * Overridden because a data class compares ByteArray fields by reference; contentEquals
     * compares the bytes, so two writes whose payloads hold the same bytes in separate arrays are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CharacteristicWrite

        if (device != other.device) return false
        if (characteristicUuid != other.characteristicUuid) return false
        if (writeType != other.writeType) return false
        if (!payload.contentEquals(other.payload)) return false

        return true
    }

    /**
     * Uses contentHashCode so equal payload bytes give equal hashes, matching equals.
     */
    override fun hashCode(): Int {
        var result = device.hashCode()
        result = 31 * result + characteristicUuid.hashCode()
        result = 31 * result + writeType
        result = 31 * result + payload.contentHashCode()
        return result
    }
}
