/*
 * Wraps a received payload and reads value once at construction as a big-endian int starting at
 * byte 2.
 */
package com.tortario.bluetooth.ble.message.struct.version1

import com.tortario.bluetooth.util.ByteConverter

class ParsedIntResponse(payload: ByteArray) : MessageStruct() {
    override var payload: ByteArray = payload
        private set
    override var isEnabled: Boolean = true
    var value: Int = readValue()
        private set

    private fun readValue() = ByteConverter.readIntBigEndian(payload, 2)

    companion object
}
