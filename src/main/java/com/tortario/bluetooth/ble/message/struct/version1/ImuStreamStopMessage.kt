/*
 * The constructor writes 0x31 into a freshly zeroed one-byte array to form the payload; isEnabled
 * returns ready, which starts false.
 */
package com.tortario.bluetooth.ble.message.struct.version1

internal class ImuStreamStopMessage : MessageStruct {
    private var ready: Boolean = false
    private var bytes = ByteArray(1)
    override val isEnabled: Boolean get() {
        return ready
    }

    constructor() {
        bytes[0] = 0x31
    }

    override val payload: ByteArray get() {
        return bytes
    }

    companion object {
    }
}
