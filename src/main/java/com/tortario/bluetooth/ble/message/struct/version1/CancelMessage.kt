/*
 * Outgoing message whose payload is the single byte 0x81.
 */
package com.tortario.bluetooth.ble.message.struct.version1

internal class CancelMessage : MessageStruct() {
    override var payload: ByteArray = byteArrayOf(0x81.toByte())
    override var isEnabled: Boolean = false

    companion object
}
