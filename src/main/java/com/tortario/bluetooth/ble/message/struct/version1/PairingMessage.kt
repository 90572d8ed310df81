/*
 * Outgoing pairing message: 0x03, the marker and 0x01, followed by the converted pairingId and
 * challenge.
 */
package com.tortario.bluetooth.ble.message.struct.version1

import com.tortario.bluetooth.util.ByteConverter

internal class PairingMessage(
    pairingId: Long,
    challenge: Int
) : MessageStruct() {
    override var payload: ByteArray =
        byteArrayOf(0x03.toByte(), marker, 0x01.toByte())
            .plus(ByteConverter.longToBytes(pairingId))
            .plus(ByteConverter.intToBytes(challenge))
    override var isEnabled: Boolean = false

    /**
     * A getter with no backing field, so the payload initializer above can read it.
     */
    val marker: Byte
        get() = 0x2D.toByte()

    companion object
}
