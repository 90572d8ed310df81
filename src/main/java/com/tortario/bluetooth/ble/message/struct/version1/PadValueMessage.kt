/*
 * Outgoing three-byte message 0xDC, pad, value; each argument keeps only its low byte, so 300
 * becomes 44.
 */
package com.tortario.bluetooth.ble.message.struct.version1

internal class PadValueMessage(padIndex: Int, value: Int) : MessageStruct() {
    override var payload: ByteArray = byteArrayOf(
        0xDC.toByte(),
        padIndex.toByte(),
        value.toByte()
    )
    override var isEnabled: Boolean = false

    companion object
}
