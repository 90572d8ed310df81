package com.tortario.bluetooth.ble.message.struct.version1

import com.tortario.bluetooth.util.ByteConverter

internal class ImuStreamStartMessage : MessageStruct {
    private var ready: Boolean = false
    private var bytes: ByteArray
    override val isEnabled: Boolean get() {
        return ready
    }

    constructor(sampleCount: Int = 128) {
        val bytes1 = byteArrayOf(0x30)
        // These bytes are appended in shortToBytes order, unlike HapticMessage and DelayMessage,
        // which swap the two bytes.
        val bytes2: ByteArray = ByteConverter.shortToBytes(sampleCount)
        this.bytes = bytes1 + bytes2
    }

    override val payload: ByteArray get() {
        return bytes
    }

    companion object {
    }
}
