package com.tortario.bluetooth.ble.scan.callbacks

/**
 * Receives link, battery level, connect error and ready events for a BLE connection.
 */
interface WandConnectionListener {
    fun onDisconnected()
    fun onConnected()
    fun onBatteryLevelChanged(percent: Int)
    fun onConnectError(error: Int)
    fun onReady()
}
