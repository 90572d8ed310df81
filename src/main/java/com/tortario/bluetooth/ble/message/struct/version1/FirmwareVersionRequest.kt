/*
 * Wraps the one-byte payload 0x00 as a MessageStruct; isEnabled returns initialized, which starts
 * false and nothing here sets.
 */
package com.tortario.bluetooth.ble.message.struct.version1

internal class FirmwareVersionRequest : MessageStruct() {
    private var initialized = false
    private var bytes: ByteArray = byteArrayOf(0x00)
    override val isEnabled: Boolean get() {
        return initialized
    }

    override val payload: ByteArray get() {
        return bytes
    }

    companion object {
    }
}
