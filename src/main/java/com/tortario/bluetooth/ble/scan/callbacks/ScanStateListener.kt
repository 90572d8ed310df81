package com.tortario.bluetooth.ble.scan.callbacks

/**
 * Receives connection, MTU and service discovery events for a BLE connection.
 */
interface ScanStateListener {
    fun onConnected()
    fun onDisconnected()
    fun onConnectionStateChanged(error: Int)
    fun onMtuChanged(mtu: Int)
    fun onServicesDiscovered()
}
