/*
 * Prefixes the given bytes with 0x68 to form the payload. With the default empty array, the
 * payload is just that one byte.
 */
package com.tortario.bluetooth.ble.message.struct.version1

internal class TextMessage : MessageStruct {
    private var ready: Boolean = false
    private var bytes: ByteArray
    private val message: ByteArray
    override val isEnabled: Boolean get() {
        return ready
    }

    constructor(status: ByteArray = ByteArray(0)) {
        this.message = status
        bytes = byteArrayOf(0x68) + message
    }

    override val payload: ByteArray get() {
        return bytes
    }

    companion object {
    }
}
