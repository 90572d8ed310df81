/*
 * Outgoing request whose payload is the single byte 0xFB.
 */
package com.tortario.bluetooth.ble.message.struct.version1

internal class ButtonCalibrationRequest : MessageStruct() {
    override var payload: ByteArray = byteArrayOf(0xFB.toByte())
    override var isEnabled: Boolean = false

    companion object
}
