package com.tortario.bluetooth.ble.message.struct.version1

internal class StatusQueryMessage : MessageStruct {
    private var ready: Boolean = false
    private var bytes = ByteArray(1)
    override fun isEnabled(): Boolean {
        return ready
    }

    /**
     * The payload is the single byte 0x31, and isEnabled is always false here.
     */
    constructor() {
        bytes[0] = 0x31
    }

    override fun getPayload(): ByteArray {
        return bytes
    }

    companion object {
    }
}
