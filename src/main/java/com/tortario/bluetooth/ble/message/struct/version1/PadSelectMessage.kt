/*
 * Outgoing two-byte message: 0xDD, then padIndex truncated to a single byte.
 */
package com.tortario.bluetooth.ble.message.struct.version1

internal class PadSelectMessage(padIndex: Int) : MessageStruct() {
    override var payload: ByteArray = byteArrayOf(0xDD.toByte(), padIndex.toByte())
    override var isEnabled: Boolean = false

    companion object
}
