/*
 * A BleOperation that carries a device, a descriptor UUID and the bytes for that descriptor. A
 * data class would compare ByteArray fields by reference, so equals and hashCode are written by
 * hand.
 */
package com.tortario.bluetooth.ble2

import android.bluetooth.BluetoothDevice
import java.util.UUID

internal data class DescriptorWrite(
    override val device: BluetoothDevice,
    val descriptorUuid: UUID,
    val payload: ByteArray
) : BleOperation() {

    // The payload is compared by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and objects of any other class before the cast below.
        if (javaClass != other?.javaClass) return false

        other as DescriptorWrite

        if (device != other.device) return false
        if (descriptorUuid != other.descriptorUuid) return false
        if (!payload.contentEquals(other.payload)) return false

        return true
    }

    /**
     * Combines the same three fields as equals with the multiplier 31, so two writes that are
     * equal also hash alike, as hash-based collections require.
     */
    override fun hashCode(): Int {
        var result = device.hashCode()
        result = 31 * result + descriptorUuid.hashCode()
        result = 31 * result + payload.contentHashCode()
        return result
    }
}
