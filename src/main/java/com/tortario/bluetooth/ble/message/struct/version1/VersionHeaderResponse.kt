package com.tortario.bluetooth.ble.message.struct.version1

internal class VersionHeaderResponse(payload: ByteArray) : MessageStruct() {
    override var payload: ByteArray = payload
        private set
    override var isEnabled: Boolean = true
    val firstValue = payload[1].toInt()
    val secondValue = payload[2].toInt()

    companion object
}
