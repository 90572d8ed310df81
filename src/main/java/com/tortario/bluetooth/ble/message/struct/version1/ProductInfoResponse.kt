/*
 * Decodes a product-info reply by its second byte, matched against the DeviceInfoIndex ids, into
 * one DeviceInfoValue chosen at construction. Numeric entries come from ints read out of the
 * payload, and text entries from UTF-8 decoding of the bytes after a fixed offset. Any unlisted or
 * negative index gives NoneValue.
 */
package com.tortario.bluetooth.ble.message.struct.version1

import com.tortario.bluetooth.util.ByteConverter
import timber.log.Timber

class ProductInfoResponse(payload: ByteArray) : MessageStruct() {
    override var payload: ByteArray = payload
        private set
    override var isEnabled: Boolean = true

    val infoIndex: Int = payload[1].toInt()

    val info: DeviceInfoValue = when (infoIndex) {
        DeviceInfoIndex.PINFO_IDX_VERSION.id ->
            DeviceInfoValue.Version(ByteConverter.readIntBigEndian(payload.reversedArray(), 0))

        DeviceInfoIndex.PINFO_IDX_SERIAL_NUM.id ->
            DeviceInfoValue.SerialNumber(ByteConverter.readIntBigEndian(payload.reversedArray(), 0))

        DeviceInfoIndex.PINFO_IDX_SKU.id ->
            DeviceInfoValue.Sku(payload.decodeToString(startIndex = 3))

        DeviceInfoIndex.PINFO_IDX_MFG_ID.id -> {
            // A three-byte payload decodes to an empty string; shorter ones log and fall back to
            // an empty MfgId instead of decoding.
            if (payload.size >= 3) DeviceInfoValue.MfgId(payload.decodeToString(startIndex = 3))
            else {
                Timber.e("Unexpected response payload for MFG ID. Prototype wand?")
                DeviceInfoValue.MfgId("")
            }
        }

        DeviceInfoIndex.PINFO_IDX_DEVICE_ID.id ->
            DeviceInfoValue.DeviceID(payload.decodeToString(startIndex = 2))

        DeviceInfoIndex.PINFO_IDX_EDITION.id ->
            DeviceInfoValue.Edition(payload.decodeToString(startIndex = 3))

        DeviceInfoIndex.PINFO_IDX_DECO.id ->
            DeviceInfoValue.Deco(payload.decodeToString(startIndex = 3))

        else -> DeviceInfoValue.NoneValue
    }

    sealed class DeviceInfoValue {
        object NoneValue : DeviceInfoValue()
        data class Version(val entry: Int) : DeviceInfoValue()
        data class SerialNumber(val entry: Int) : DeviceInfoValue()
        data class Sku(val entry: String) : DeviceInfoValue()
        data class MfgId(val entry: String) : DeviceInfoValue()
        data class DeviceID(val entry: String) : DeviceInfoValue()
        data class Edition(val entry: String) : DeviceInfoValue()
        data class Deco(val entry: String) : DeviceInfoValue()
    }

    companion object
}
