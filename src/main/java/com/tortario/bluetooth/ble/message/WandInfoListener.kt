/*
 * Receives the companion address, firmware version and product info parsed by WandMessageDecoder;
 * each may be null.
 */
package com.tortario.bluetooth.ble.message

import com.tortario.bluetooth.ble.message.struct.version1.ProductInfoResponse

interface WandInfoListener {
    fun setCompanionAddress(hexString: String?)
    fun setFirmwareVersion(hexString: String?)
    fun setWandProductInfo(deviceInfo: ProductInfoResponse.DeviceInfoValue?)
}
