/*
 * Reads pad from byte 1 and threshold from byte 2 as signed values at construction.
 */
package com.tortario.bluetooth.ble.message.struct.version1

internal class PadThresholdResponse(payload: ByteArray) : MessageStruct() {
    override var payload: ByteArray = payload
        private set
    override var isEnabled: Boolean = true
    val pad = payload[1].toInt()
    val threshold = payload[2].toInt()

    companion object
}
