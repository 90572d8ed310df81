package com.tortario.bluetooth.ble.message.struct.version1

internal class ResetMessage2 : MessageStruct() {
    private var initialized = false
    private var bytes: ByteArray = byteArrayOf(0x00)
    /**
     * This is always false, because nothing in this class sets initialized.
     */
    override fun isEnabled(): Boolean {
        return initialized
    }

    override fun getPayload(): ByteArray {
        return bytes
    }

    companion object {
    }
}
