/*
 * Adapts WandInfoListener callbacks onto a WandDeviceBuilder. Each callback stores one value in
 * the builder, then tries buildComplete. The first callback that fills the last missing field
 * passes the finished device to onDeviceComplete. The builder then clears itself, so another
 * device needs the full set of responses again.
 */
package com.tortario.elder.devices

import com.tortario.bluetooth.ble.message.WandInfoListener
import com.tortario.bluetooth.ble.message.struct.version1.ProductInfoResponse.DeviceInfoValue
import timber.log.Timber

class WandDeviceInfoFactory(
    private val factory: WandDeviceBuilder,
    private val onDeviceComplete: (WandDevice) -> Unit
) : WandInfoListener {


    private fun checkIfComplete() {
        factory.buildComplete()?.let {
            Timber.d("Building complete device")
            onDeviceComplete(it)
        }
    }

    override fun setCompanionAddress(address: String?) {
        Timber.d("Wand device companion address: $address")
        factory.companionAddress = address
        checkIfComplete()
    }

    override fun setFirmwareVersion(fw: String?) {
        Timber.d("Firmware version $fw")
        factory.firmware = fw
        checkIfComplete()
    }

    override fun setWandProductInfo(info: DeviceInfoValue?) {
        when (info) {
            is DeviceInfoValue.DeviceID -> {
                // The model code is the 2nd and 3rd characters of the device ID, e.g. "X12ABC"
                // gives "12", matched against each WandType's idSuffix. An ID shorter than 3
                // characters gives a shorter code that can only match a shorter suffix.
                val model = info.entry.drop(1).take(2)
                factory.type = when (model) {
                    WandType.DEFIANT.idSuffix -> WandType.DEFIANT
                    WandType.LOYAL.idSuffix -> WandType.LOYAL
                    WandType.HEROIC.idSuffix -> WandType.HEROIC
                    WandType.HONOURABLE.idSuffix -> WandType.HONOURABLE
                    WandType.ADVENTUROUS.idSuffix -> WandType.ADVENTUROUS
                    WandType.WISE.idSuffix -> WandType.WISE
                    else -> WandType.UNKNOWN
                }
                Timber.d("DeviceId: ${info.entry}")
                Timber.d("Type: ${factory.type}")
                factory.deviceID = info.entry
            }
            is DeviceInfoValue.Sku -> {
                Timber.d("Sku: ${info.entry}")
                factory.sku = info.entry
            }
            is DeviceInfoValue.SerialNumber -> {
                Timber.d("Serial Number: ${info.entry}")
                factory.serialNumber = info.entry
                val stringSN = factory.serialNumber.toString()
                try {
                    // The edition is the last three digits of the serial, e.g. 1234567 gives "567"
                    // and then 567. A serial such as 42 makes substring(-1) throw. That exception
                    // is caught and logged, and editionNumber keeps its earlier value.
                    factory.editionNumber = stringSN.substring(stringSN.length - 3).toInt()
                    Timber.d("Edition #: ${factory.editionNumber}")
                } catch (e: Exception) {
                    Timber.e("Could not obtain edition number from Wand Serial")
                }
            }
            is DeviceInfoValue.Deco -> {
                Timber.d("Deco: ${info.entry}")
                factory.deco = info.entry
            }
            is DeviceInfoValue.Edition -> {
                Timber.d("Edition: ${info.entry}")
                factory.edition = info.entry
            }
            is DeviceInfoValue.MfgId -> {
                Timber.d("MfgId: ${info.entry}")
                factory.mfgId = info.entry
            }
            is DeviceInfoValue.Version -> {
                Timber.d("Version: ${info.entry}")
                factory.version = info.entry
            }
            is DeviceInfoValue.NoneValue, null -> {
                Timber.w("Unknown product info")
            }
        }
        // The check runs even for unknown info, which is harmless because no builder field
        // changes.
        checkIfComplete()
    }
}
