/*
 * Outgoing message 0x10 followed by 0x43 when enabling or 0x03 when not; the two differ only in
 * bit 0x40.
 */
package com.tortario.bluetooth.ble.message.struct.version1

internal class PommelLightMessage(enablePommelLight: Boolean) : MessageStruct() {
    override var payload: ByteArray = byteArrayOf(
        0x10.toByte(),
        if (enablePommelLight) 0x43.toByte() else 0x03.toByte()
    )
    override var isEnabled: Boolean = false

    companion object
}
