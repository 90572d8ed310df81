/*
 * Routes each incoming GATT characteristic value to one of three handlers by its UUID, all built
 * on the same WandGattCallback. The ...0002 characteristic goes to MessageRouter, the ...0003
 * characteristic to WandMessageDecoder, and the standard battery level to BatteryLevelHandler.
 * Values from any other UUID are only logged.
 */
package com.tortario.bluetooth.ble.message

import android.bluetooth.BluetoothGattCharacteristic
import com.tortario.bluetooth.ble.connect.WandGattCallback
import com.tortario.bluetooth.ble.message.struct.version1.ShakeDetector
import timber.log.Timber

class CharacteristicDispatcher(callback: WandGattCallback, gestureDataAdapter: ShakeDetector) {

    val messageRouter: MessageRouter = MessageRouter(callback)
    val wandMessageDecoder: WandMessageDecoder =
        WandMessageDecoder(callback, gestureDataAdapter)
    val batteryLevelHandler: BatteryLevelHandler =
        BatteryLevelHandler(callback)


    fun dispatch(characteristic: BluetoothGattCharacteristic, value: ByteArray) {

        // UUID.toString() gives lowercase hex, so the string keys below must stay lowercase to
        // match.
        when (characteristic.uuid.toString()) {

            "57420002-587e-48a0-974c-544d6163c577" -> {
                Timber.d(
                    "Received Wand Comm: " + value.firstOrNull()?.toInt()
                )
                messageRouter.dispatchPayload(value)

            }
            "57420003-587e-48a0-974c-544d6163c577" -> {
                wandMessageDecoder.decode(value)

            }
            // Standard Bluetooth Battery Level characteristic
            "00002a19-0000-1000-8000-00805f9b34fb" -> {
                batteryLevelHandler.handlePayload(value)
            }
            else -> Timber.e(
                "Receive: Characteristic not registered " + characteristic.uuid
            )
        }

    }
}
