/*
 * Outgoing two-byte request: 0x0E, then the info type as one byte.
 */
package com.tortario.bluetooth.ble.message.struct.version1

internal class ProductInfoRequest(type: Int) : MessageStruct() {
    override var payload: ByteArray = byteArrayOf(0x0E.toByte(), type.toByte())
    override var isEnabled: Boolean = false

    companion object
}
