/*
 * Turns the first payload byte into a battery percentage, skipping empty payloads and values
 * outside 0 to 100.
 */
package com.tortario.bluetooth.ble.message

import com.tortario.bluetooth.ble.connect.WandGattCallback

class BatteryLevelHandler(val connection: WandGattCallback) {

    fun handlePayload(payload: ByteArray) {

        if (payload.isEmpty()) return
        val batteryPercent = payload[0]
        if (batteryPercent < 0 || batteryPercent > 100) return
        // The listener fires before batteryLevel is updated, so reading it there still gives the
        // old value.
        connection.connectionCallback.onBatteryLevelChanged(batteryPercent.toInt())
        connection.batteryLevel = batteryPercent.toInt()

    }
}
