/*
 * Wraps a received payload and reads fixed offsets from it: single bytes, the two nibbles of byte
 * 6, the bits of byte 9, an unsigned short at 10 and an int at 13. Getters re-read the payload on
 * every call, while the stored copies evaluate every getter at construction, so a payload shorter
 * than 13 bytes throws there.
 */
package com.tortario.bluetooth.ble.message.struct.version1

import com.tortario.bluetooth.util.ByteConverter

class DeviceInfoResponse(payload: ByteArray) : MessageStruct() {
    override var payload: ByteArray = payload
        private set
    override var isEnabled: Boolean = true

    /**
     * Signed conversion, so a byte of 0xFF reads as -1.
     */
    val byte2: Int get() = payload[2].toInt()
    val byte3: Int get() = payload[3].toInt()
    val byte4: Int get() = payload[4].toInt()
    val byte5: Int get() = payload[5].toInt()
    /**
     * Example: payload[6] = 0x5A gives nibbleHigh 5 and nibbleLow 10.
     */
    val nibbleHigh: Int get() = (payload[6].toInt() and 0xF0) shr 4
    val nibbleLow: Int get() = payload[6].toInt() and 0x0F
    val byte7: Int get() = payload[7].toInt()
    val byte8: Int get() = payload[8].toInt()
    val flags9: BooleanArray
        get() = ByteConverter.toBits(payload[9])

    val bits10: Int
        get() = ByteConverter.readUnsignedShort(payload, 10)

    val byte12: Int get() = payload[12].toInt()
    val value13: Int get() = ByteConverter.readIntBigEndian(payload, 13)

    // Values read once when the response is constructed
    var storedByte2: Int = byte2
    var storedByte3: Int = byte3
    var storedByte4: Int = byte4
    var storedByte5: Int = byte5
    var storedNibbleHigh: Int = nibbleHigh
    var storedNibbleLow: Int = nibbleLow
    var storedByte7: Int = byte7
    var storedByte8: Int = byte8
    var storedFlags9: BooleanArray = flags9
    var storedBits10: Int = bits10
    var storedByte12: Int = byte12
    var storedValue13: Int = value13

    companion object
}
