package com.tortario.bluetooth.util

import java.nio.ByteBuffer

/**
 * Byte conversion helpers built on [ByteBuffer], which reads and writes big-endian.
 */
class ByteConverter {
    companion object ByteCodec {
        /**
         * Converts a byte into an 8 element boolean array of its bits, most significant bit first.
         */
        fun toBits(byteVal: Byte): BooleanArray {
            val bits = BooleanArray(8)
            for (bit in bits.indices) {
                // The mask is 128 / 2^bit, so index 0 is the top bit and index 7 the lowest; 0x05
                // sets indices 5 and 7.
                val byte = (byteVal.toInt() and (128 / Math.pow(2.0, bit.toDouble())).toInt())
                bits[bit] = byte != 0
            }
            return bits
        }

        /**
         * Reads a little-endian short starting at [pstn].
         */
        fun readShortLittleEndian(payload: ByteArray, pstn: Int): Short = ByteBuffer.wrap(byteArrayOf(payload[pstn + 1], payload[pstn])).short

        /**
         * Needs four bytes from pstn onward, or indexing throws.
         */
        fun readIntBigEndian(payload: ByteArray, pstn: Int): Int = ByteBuffer.wrap(byteArrayOf(payload[pstn], payload[pstn + 1], payload[pstn + 2], payload[pstn + 3])).int

        /**
         * Zero high bytes keep the result in 0..65535; bytes FF FE give 65534, not -2.
         */
        fun readUnsignedShort(payload: ByteArray, pstn: Int): Int = ByteBuffer.wrap(byteArrayOf(0, 0, payload[pstn], payload[pstn + 1])).int

        fun intToBytes(value: Int): ByteArray {
            return ByteBuffer.allocate(4).putInt(value).array()
        }

        /**
         * Only the low 16 bits are kept, so 65536 becomes 00 00.
         */
        fun shortToBytes(value: Int): ByteArray {
            return ByteBuffer.allocate(2).putShort(value.toShort()).array()
        }

        fun longToBytes(value: Long): ByteArray {
            return ByteBuffer.allocate(8).putLong(value).array()
        }
    }
}
