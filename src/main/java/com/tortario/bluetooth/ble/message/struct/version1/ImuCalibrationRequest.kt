/*
 * Wraps the single-byte payload 0xFC as a MessageStruct; isEnabled returns ready, which starts
 * false and is not changed here.
 */
package com.tortario.bluetooth.ble.message.struct.version1

internal class ImuCalibrationRequest : MessageStruct() {
    private var ready: Boolean = false
    private var bytes: ByteArray = byteArrayOf(0xFC.toByte())
    override val isEnabled: Boolean get() {
        return ready
    }

    override val payload: ByteArray get() {
        return bytes
    }

    companion object {
    }
}
