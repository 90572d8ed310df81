/*
 * Builds a five-byte payload of 0x42 followed by channel, r, g and b, in that order.
 */
package com.tortario.bluetooth.ble.message.struct.version1

internal class RgbColorMessage : MessageStruct {
    private var ready: Boolean = false
    private var bytes: ByteArray
    override val isEnabled: Boolean get() {
        return ready
    }

    constructor(channel: Int, r: Int, g: Int, b: Int) {
        // toByte keeps only the low 8 bits, so 255 is stored as 0xFF (-1) and 256 wraps to 0
        // without error.
        bytes =
            byteArrayOf(
                0x42,
                channel.toByte(),
                r.toByte(),
                g.toByte(),
                b.toByte()
            )
    }

    override val payload: ByteArray get() {
        return bytes
    }

    companion object {
    }
}
