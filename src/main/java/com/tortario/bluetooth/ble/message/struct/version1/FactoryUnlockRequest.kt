/*
 * Holds a fixed three-byte request payload and exposes it unchanged; isEnabled returns
 * initialized, which starts false and nothing here changes.
 */
package com.tortario.bluetooth.ble.message.struct.version1

internal class FactoryUnlockRequest : MessageStruct() {
    private var initialized = false
    private var bytes: ByteArray = byteArrayOf(0xFE.toByte(), 0x55.toByte(), 0xAA.toByte())
    override val isEnabled: Boolean get() {
        return initialized
    }

    override val payload: ByteArray get() {
        return bytes
    }

    companion object {
    }
}
