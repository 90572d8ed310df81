package com.tortario.bluetooth.ble.message.struct.version1

import com.tortario.bluetooth.util.ByteConverter

internal class DelayMessage : MessageStruct {
    private var ready: Boolean = false
    private var bytes: ByteArray
    private var duration: ByteArray
    override val isEnabled: Boolean get() {
        return ready
    }

    constructor(delay: Int) {
        duration = ByteConverter.shortToBytes(delay)
        val bytes1 = byteArrayOf(0x50)
        // The bytes are swapped from shortToBytes order as in HapticMessage, so the payload is 0x50
        // followed by these two bytes.
        val bytes2: ByteArray = byteArrayOf(
            duration[1],
            duration[0]
        )
        this.bytes = bytes1+bytes2
    }

    override val payload: ByteArray get() {
        return bytes
    }

    companion object {
    }
}
