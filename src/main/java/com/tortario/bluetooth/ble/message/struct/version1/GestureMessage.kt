/*
 * Decodes a received packet of IMU samples and forwards each one, scaled, to a ShakeDetector. The
 * constructor only reads the header: a count from byte 3 and an unsigned 16-bit value from offset
 * 1. parseSamples must be called afterwards. It walks 12-byte records of six shorts from byte 4
 * and hands each ImuSample to dispatchSample. dispatchSample negates the X axes, applies
 * ImuSample's units and calls dispatchUpdate.
 */
package com.tortario.bluetooth.ble.message.struct.version1

import com.tortario.bluetooth.ble.message.ImuSample
import com.tortario.bluetooth.util.ByteConverter

internal class GestureMessage : MessageStruct {
    private var ready: Boolean = true
    private var bytes: ByteArray
    private val adapter: ShakeDetector
    private val sampleCount: Int
    private val checksum: Int

    override val isEnabled: Boolean get() {
        return ready
    }

    fun parseSamples() {
        var byteIndex = 4
        val byteDelta = 6
        val dataByteLength = bytes.size - 4
        val byteLimit = dataByteLength % byteDelta

        // Decoding runs only when the bytes after the 4-byte header are a multiple of 6. For
        // example, a 28-byte packet has 24 data bytes and decodes, while a 27-byte packet decodes
        // nothing.
        if (byteLimit == 0) {
            for (sampleIndex in 1..sampleCount) {
                // The loop stops once a full 12-byte record would run past the end, so a count
                // larger than the data holds is cut short.
                if (byteIndex + 12 > bytes.size) {
                    break
                }
                dispatchSample(
                    ImuSample(
                        ByteConverter.readShortLittleEndian(bytes, byteIndex),
                        ByteConverter.readShortLittleEndian(bytes, byteIndex + 2),
                        ByteConverter.readShortLittleEndian(bytes, byteIndex + 4),
                        ByteConverter.readShortLittleEndian(bytes, byteIndex + 6),
                        ByteConverter.readShortLittleEndian(bytes, byteIndex + 8),
                        ByteConverter.readShortLittleEndian(bytes, byteIndex + 10)
                    )
                )
                byteIndex += 12
            }
        }
    }

    constructor(status: ByteArray, adapter: ShakeDetector) : super() {
        bytes = status
        this.adapter = adapter

        // Kotlin bytes are signed, so a header byte of 0x80 or above gives a negative count, and
        // then 1..sampleCount is empty.
        sampleCount = bytes[3].toInt()

        checksum = ByteConverter.readUnsignedShort(bytes, 1)
    }

    override val payload: ByteArray get() {
        return bytes
    }

    fun dispatchSample(sample: ImuSample) {
        val unit = ImuSample.accelUnit

        val x = -sample.accelX * unit
        val y = sample.accelY * unit
        val z = sample.accelZ * unit

        val unitGyro = ImuSample.gyroUnit

        val dateGyroX = -sample.gyroX * unitGyro
        val dateGyroY = sample.gyroY * unitGyro
        val dateGyroZ = sample.gyroZ * unitGyro

        val valueTime: Float = 0.0042735f

        // The first two axes of each pair are passed swapped
        adapter.dispatchUpdate(y, x, z, dateGyroY, dateGyroX, dateGyroZ, valueTime)
    }

    companion object {

    }
}
