/*
 * Builds a six-byte acknowledgement: 0x02, the marker, then the response as four big-endian bytes,
 * so a response of 1 gives 02 24 00 00 00 01.
 */
package com.tortario.bluetooth.ble.message.struct.version1

import java.nio.ByteBuffer

internal class AckResponse(response: Int) : MessageStruct() {
    override var payload = byteArrayOf(0x02, marker) + toBytes(response)
        private set
    override var isEnabled: Boolean = false

    val marker: Byte
        get() = 0x24.toByte() // '$'

    private fun toBytes(response: Int): ByteArray =
        ByteBuffer.allocate(4).putInt(response).array()

    companion object
}
