/*
 * Listener contracts for Bluetooth discovery and connection events, plus a single callback that
 * receives found devices as one list.
 */
package com.tortario.bluetooth

import android.bluetooth.BluetoothDevice

object BluetoothCallbacks {

  interface ConnectCallback {
    fun onDiscoveryStarted()
    fun onDeviceFound(device: BluetoothDevice?)
    fun onDiscoveryFinished()
    fun onDeviceConnected(device: BluetoothDevice?)
    fun onDeviceDisconnected(device: BluetoothDevice?)
    fun onScanError()
  }

  /**
   * A single abstract method, so a lambda can implement it.
   */
  fun interface ScanCallback {
    fun onDevicesFound(devices: List<BluetoothDevice?>?)
  }
}
