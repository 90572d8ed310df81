package com.tortario.bluetooth.ble.message.struct.version1

import android.graphics.Color
import com.tortario.bluetooth.util.ByteConverter

internal class ColorMessage(
    channel: Int,
    colorString: String,
    duration: Int
) : MessageStruct() {

    /**
     * The two bytes go into the payload in the opposite order to how shortToBytes returns them.
     */
    private val durationBytes = ByteConverter.shortToBytes(duration)
    /**
     * parseColor throws IllegalArgumentException on unknown colour text. Alpha is dropped, so
     * "#FF8000" sends FF, 80, 00.
     */
    private val color = Color.parseColor(colorString)

    /**
     * channel keeps only its low 8 bits, so 256 is sent as 0.
     */
    override var payload: ByteArray = byteArrayOf(
        0x22.toByte(),
        channel.toByte(),
        (color shr 16 and 0xFF).toByte(),
        (color shr 8 and 0xFF).toByte(),
        (color and 0xFF).toByte(),
        durationBytes[1],
        durationBytes[0]
    )

    override var isEnabled: Boolean = false

    companion object
}
