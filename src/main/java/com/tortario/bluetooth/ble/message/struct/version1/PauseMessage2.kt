package com.tortario.bluetooth.ble.message.struct.version1

internal class PauseMessage2 : MessageStruct {
    private var ready: Boolean = false
    private var bytes: ByteArray = byteArrayOf(0x40)
    /**
     * This is always false, because nothing in this class sets ready.
     */
    override fun isEnabled(): Boolean {
        return ready
    }

    override fun getPayload(): ByteArray {
        return bytes
    }

    companion object {
    }
}
