/*
 * Outgoing two-byte message: 0x80 plus loops truncated to one byte, so 256 sends 0.
 */
package com.tortario.bluetooth.ble.message.struct.version1

internal class LoopCountMessage(loops: Int) : MessageStruct() {
    override var payload: ByteArray =
        byteArrayOf(0x80.toByte(), loops.toByte())
    override var isEnabled: Boolean = false

    companion object
}
