/*
 * Wraps a received status array as its payload and derives a version string from it once, at
 * construction; isEnabled starts true.
 */
package com.tortario.bluetooth.ble.message.struct.version1

internal class FirmwareVersionResponse : MessageStruct {
    private var ready: Boolean = true
    private var bytes: ByteArray

    val version: String

    constructor(status: ByteArray) {
        bytes = status
        // The bytes are reversed, joined as dotted two-digit lowercase hex and cut to characters
        // 1..3: [0x01, 0x02] gives "02.01", then "2.0". Fewer than two bytes makes substring
        // throw.
        version = formatHex(status.reversedArray()).substring(1, 4)
    }

    override val isEnabled: Boolean get() {
        return ready
    }

    override val payload: ByteArray get() {
        return bytes
    }

    object HexByteFormatter {
        fun formatHexByte(size: Byte): CharSequence {
            return String.format("%02x", size)
        }
    }

    fun formatHex(bytes: ByteArray): String {
        val sep = "."
        return bytes.joinToString(separator = sep, transform = HexByteFormatter::formatHexByte)
    }

    companion object {
    }
}
