/*
 * Collects wand details one field at a time as responses arrive and turns them into a WandDevice.
 * buildComplete returns a device only once isComplete accepts it, and then resets the collected
 * fields so a later run starts empty. mfgId starts as "" rather than null, so the mfgId check in
 * isComplete passes even when no MfgId response is ever received.
 */
package com.tortario.elder.devices

import android.bluetooth.BluetoothDevice

class WandDeviceBuilder(
    val device: BluetoothDevice,
    val deviceType: WandDeviceType,
    val address: String = device.address,
    val bleName: String = device.name ?: ""
) {

    var type: WandType = WandType.UNKNOWN
    var companionAddress: String? = null
    var version: Int? = null
    var firmware: String? = null
    var serialNumber: Int? = null
    var editionNumber: Int? = null
    var sku: String? = null
    var mfgId: String? = ""
    var deviceID: String? = null
    var edition: String? = null
    var deco: String? = null

    /**
     * Because clear runs first, the result always has type UNKNOWN and no product details, only
     * the identity fields from the constructor.
     */
    fun buildInitial(): WandDevice {
        clear()
        return WandDevice(
            device = device,
            deviceType = deviceType,
            address = address,
            bleName = bleName,
            type = type
        )
    }

    fun buildComplete(): WandDevice? {
        val device = WandDevice(
            device = device,
            deviceType = deviceType,
            address = address,
            bleName = bleName,
            type = type,
            companionAddress = companionAddress,
            version = version,
            firmware = firmware,
            serialNumber = serialNumber,
            editionNumber = editionNumber,
            sku = sku,
            mfgId = mfgId,
            deviceID = deviceID,
            edition = edition,
            deco = deco
        )
        // When the device is incomplete, null is returned and the collected fields are kept, so
        // later responses can add to them.
        return if (device.isComplete()) {
            clear()
            device
        } else {
            null
        }
    }

    fun clear() {
        type = WandType.UNKNOWN
        companionAddress = null
        version = null
        firmware = null
        serialNumber = null
        sku = null
        mfgId = ""
        deviceID = null
        edition = null
        deco = null
    }


}
