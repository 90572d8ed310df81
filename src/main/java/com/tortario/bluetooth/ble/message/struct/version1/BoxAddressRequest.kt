/*
 * Outgoing request whose payload is the single byte 0x09.
 */
package com.tortario.bluetooth.ble.message.struct.version1

internal class BoxAddressRequest : MessageStruct() {
    override var payload: ByteArray = byteArrayOf(0x09.toByte())
    override var isEnabled: Boolean = false

    companion object
}
