package com.tortario.peripheral.lifx

/**
 * The target of a LifX LAN message. A device is named by its 6-byte MAC address, which the 8-byte
 * target field carries first (the last two bytes are zero); the cloud uses the same bytes, in hex,
 * as the light's id.
 */
class LFXBinaryTargetID private constructor(private val deviceBytes: ByteArray) {

    fun getDeviceBytes(): ByteArray = deviceBytes.copyOf()

    companion object {
        private const val DEVICE_BYTES = 6

        fun getDeviceTargetIDWithData(data: ByteArray) =
            LFXBinaryTargetID(data.copyOf(minOf(DEVICE_BYTES, data.size)))
    }
}
