package com.tortario.elder.devices

import com.tortario.bluetooth.ble.message.WandInfoListener
import com.tortario.bluetooth.ble.message.struct.version1.DeviceInfoResponse2.DeviceInfoValue
import timber.log.Timber

/**
 * Fills the builder from wand info responses. After every value it tries a complete build and
 * calls onDeviceComplete once for each complete set.
 */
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

    override fun setCompanionAddress(address: String) {
        Timber.d("Wand device companion address: $address")
        factory.companionAddress = address
        checkIfComplete()
    }

    override fun setFirmwareVersion(fw: String) {
        Timber.d("Firmware version $fw")
        factory.firmware = fw
        checkIfComplete()
    }

    override fun setWandProductInfo(info: DeviceInfoValue) {
        when (info) {
            is DeviceInfoValue.DeviceIdValue -> {
                // Takes the second and third characters of the ID as the model; for example,
                // "ABC123" gives "BC". An ID shorter than three characters yields a shorter string
                // and so maps to UNKNOWN.
                val model = info.value.drop(1).take(2)
                factory.type = when (model) {
                    WandType.DEFIANT.idSuffix -> WandType.DEFIANT
                    WandType.LOYAL.idSuffix -> WandType.LOYAL
                    WandType.HEROIC.idSuffix -> WandType.HEROIC
                    WandType.HONOURABLE.idSuffix -> WandType.HONOURABLE
                    WandType.ADVENTUROUS.idSuffix -> WandType.ADVENTUROUS
                    WandType.WISE.idSuffix -> WandType.WISE
                    else -> WandType.UNKNOWN
                }
                Timber.d("DeviceId: ${info.value}")
                Timber.d("Type: ${factory.type}")
                factory.deviceID = info.value
            }
            is DeviceInfoValue.SkuValue -> {
                Timber.d("Sku: ${info.value}")
                factory.sku = info.value
            }
            is DeviceInfoValue.SerialNumberValue -> {
                Timber.d("Serial Number: ${info.value}")
                factory.serialNumber = info.value
                val stringSN = factory.serialNumber.toString()
                try {
                    // The edition number is the last three digits of the serial; for example,
                    // 1234567 gives 567. With fewer than three digits, substring throws, the error
                    // is logged, and editionNumber keeps its previous value.
                    factory.editionNumber = stringSN.substring(stringSN.length - 3).toInt()
                    Timber.d("Edition #: ${factory.editionNumber}")
                } catch (e: Exception) {
                    Timber.e("Could not obtain edition number from Wand Serial")
                }
            }
            is DeviceInfoValue.DecoValue -> {
                Timber.d("Deco: ${info.value}")
                factory.deco = info.value
            }
            is DeviceInfoValue.EditionValue -> {
                Timber.d("Edition: ${info.value}")
                factory.edition = info.value
            }
            is DeviceInfoValue.MfgIdValue -> {
                Timber.d("MfgId: ${info.value}")
                factory.mfgId = info.value
            }
            is DeviceInfoValue.VersionValue -> {
                Timber.d("Version: ${info.value}")
                factory.version = info.value
            }
            is DeviceInfoValue.NoneValue -> {
                Timber.w("Unknown product info")
            }
        }
        // Also runs for NoneValue, so an unknown record still triggers a completion check.
        checkIfComplete()
    }
}
