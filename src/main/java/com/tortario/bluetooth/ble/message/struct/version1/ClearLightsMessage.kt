package com.tortario.bluetooth.ble.message.struct.version1

internal class ClearLightsMessage : MessageStruct() {
    private var ready: Boolean = false
    private var bytes: ByteArray = byteArrayOf(0x40)
    /**
     * This is always false, because nothing in this class sets ready.
     */
    override val isEnabled: Boolean get() {
        return ready
    }

    override val payload: ByteArray get() {
        return bytes
    }

    companion object {
    }
}
