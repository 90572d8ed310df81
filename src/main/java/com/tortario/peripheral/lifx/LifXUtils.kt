/*
 * Holds helpers for a binary light protocol: reading header fields from received messages, turning
 * hex strings into bytes, and converting colors. The header readers treat bytes 2 and 3 as one
 * 16-bit value. Its 0x2000 bit chooses the target length, and its low 12 bits give the protocol
 * number. generateColor parses a '#rrggbb' string, passes it through rGBtoHSV and scales each
 * component to 0..65535 as hex text, but only the hue is byte-swapped by convertToLEndian.
 * generateColorFromHSV goes the other way through Android's Color class.
 */
package com.tortario.peripheral.lifx

import android.graphics.Color
import com.tortario.network.ElderDevice
import com.tortario.peripheral.models.HSVColor
import kotlin.math.max
import kotlin.math.min
import okhttp3.internal.and

class LifXUtils {

    companion object {
        private const val DEFAULT_COLOR = "#FFFFFF"
        private const val TAGGED_BIT = 0x2000
        private const val PROTOCOL_VERSION_BITS = 0x0FFF
    }

    private fun getIsTaggedFromMessageData(data: ByteArray): Boolean {
        // Reads bytes 2 and 3 as one short through LFXByteUtils; the result is true when bit
        // 0x2000 is set.
        val taggedBits = (LFXByteUtils.getShortValue(data[2], data[3]) and TAGGED_BIT)
        return taggedBits != 0
    }

    // Converts r,g,b values to h (degrees), s (0-1) and v (scale of the input)
    private fun rGBtoHSV(inR: Double, inG: Double, inB: Double): DoubleArray {
        var h: Double
        val s: Double
        val v: Double
        val minRGB = min(inR, min(inG, inB))
        val maxRGB = max(inR, max(inG, inB))

        val delta = maxRGB - minRGB
        // For black, saturation is 0 and hue is -1; generateColor clamps that hue to 0.
        if (maxRGB == 0.0) {
            h = -1.0
            s = 0.0
            v = maxRGB
        } else {
            v = maxRGB
            s = delta / maxRGB

            // The hue sector depends on which channel is largest. For (255,128,0), red is the max
            // and delta is 255, so h = 128/255 ≈ 0.502, and times 60 that is about 30.1 degrees.
            h = when {
                delta == 0.0 -> {
                    0.0
                }
                inR == maxRGB -> {
                    (inG - inB) / delta
                }
                inG == maxRGB -> {
                    2 + (inB - inR) / delta
                }
                else -> {
                    4 + (inR - inG) / delta
                }
            }

            h *= 60.0
            // When red is the max and blue is above green, h comes out negative and is wrapped:
            // (255,0,255) gives -60, which becomes 300.
            if (h < 0.0) h += 360.0
        }
        val hsvArray = DoubleArray(3)
        hsvArray[0] = h
        hsvArray[1] = s
        hsvArray[2] = v

        return hsvArray
    }
    /*
        Pads the hex string to four digits and swaps its two bytes, as Lifx expects the value in little endian order
     */
    fun convertToLEndian(str: String): String {
        // Example: 'ab' is padded to '00ab' and returned as 'ab00'. A string longer than four
        // characters gets no padding, and only its first four characters are swapped.
        val fillerZeroes = 4 - str.length
        var tempNumber = str
        repeat(fillerZeroes) {
            tempNumber = "0$tempNumber"
        }

        val chars = tempNumber.toCharArray()

        var holder = chars[0]
        chars[0] = chars[2]
        chars[2] = holder

        holder = chars[1]
        chars[1] = chars[3]
        chars[3] = holder

        return String(chars)
    }

    fun generateColor(colorStr: String): HSVColor {
        // Expects '#rrggbb': characters 1 to 6 are read as three hex pairs. A shorter string or a
        // non-hex pair throws.
        val hexR = Integer.parseInt(colorStr.substring(1, 3), 16)
        val hexG = Integer.parseInt(colorStr.substring(3, 5), 16)
        val hexB = Integer.parseInt(colorStr.substring(5, 7), 16)

        val hsvValues = rGBtoHSV(hexR.toDouble(), hexG.toDouble(), hexB.toDouble())

        // Pure red gives hue 0, which becomes '0' and then '0000' after padding and swapping.
        // Saturation 1 and value 255 both scale to 65535, giving 'ffff' unpadded and unswapped.
        val hue = Integer.toHexString((max(hsvValues[0], 0.0) / 360.0 * 65535).toInt())
        val saturation = Integer.toHexString((hsvValues[1] * 65535).toInt())
        val brightness = Integer.toHexString((hsvValues[2] / 255.0 * 65535).toInt())

        return HSVColor(convertToLEndian(hue), saturation, brightness)
    }

    fun generateColorFromHSV(currentDevice: ElderDevice): String {

        // Without a color, white is returned; a missing hue, saturation or brightness counts as 0.
        if (currentDevice.color != null) {
            val colorHSV = floatArrayOf(
                currentDevice.color?.hue ?: 0f,
                currentDevice.color?.saturation ?: 0f,
                currentDevice.brightness ?: 0f
            )
            // HSVToColor reads hue in degrees and saturation and value in 0..1. The resulting ARGB
            // int is split into channels and formatted as lower-case '#rrggbb'.
            val color = Color.HSVToColor(colorHSV)
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)

            return String.format("#%02x%02x%02x", red, green, blue)
        }
        return DEFAULT_COLOR
    }

    fun getProtocolFromMessageData(data: ByteArray): Int {
        // Uses the low 12 bits of the same bytes 2 and 3 value whose 0x2000 bit marks a message as
        // tagged.
        return LFXByteUtils.getShortValue(data[2], data[3]) and PROTOCOL_VERSION_BITS
    }

    fun getTargetFromMessageData(data: ByteArray): ByteArray {
        // Tagged messages yield bytes 8 to 15 and others bytes 8 to 13, so data must hold at least
        // 16 or 14 bytes.
        return if (this.getIsTaggedFromMessageData(data)) {
            byteArrayOf(data[8], data[9], data[10], data[11], data[12], data[13], data[14], data[15])
        } else {
            byteArrayOf(data[8], data[9], data[10], data[11], data[12], data[13])
        }
    }

    fun hexStringToByteArray(s: String): ByteArray {
        val len = s.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            // Each pair of hex digits forms one byte, high nibble first, so 'a1' becomes 0xA1. An
            // odd-length string throws at s[i + 1].
            data[i / 2] = ((Character.digit(s[i], 16) shl 4)
                    + Character.digit(s[i + 1], 16)).toByte()
            i += 2
        }
        return data
    }
}
