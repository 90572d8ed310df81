package com.tortario.peripheral.lifx

/**
 * Byte helpers for LifX LAN messages, whose numbers are little endian.
 */
object LFXByteUtils {

    /**
     * The unsigned 16-bit value of two bytes, low byte first: (0x00, 0x34) gives 0x3400.
     */
    fun getShortValue(low: Byte, high: Byte): Int = (high.toInt() and 0xFF shl 8) or (low.toInt() and 0xFF)

    /**
     * Two hex digits per byte, upper case: (0xD0, 0x73) gives "D073".
     */
    fun byteArrayToHexString(bytes: ByteArray): String = bytes.joinToString("") { "%02X".format(it.toInt() and 0xFF) }
}
