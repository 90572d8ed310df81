/*
 * Keeps the app-wide Bluetooth adapter and the current wand GATT connection, and hands out
 * classic-Bluetooth connector and scanner objects built on that adapter. WandGattCallback reads
 * wandConnection back from this service for its GATT calls, so connectWand must run before those
 * callbacks fire.
 */
package com.tortario.bluetooth

import javax.inject.Singleton
import javax.inject.Inject
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import com.tortario.bluetooth.BluetoothCallbacks.ConnectCallback
import com.tortario.bluetooth.BluetoothCallbacks.ScanCallback
import com.tortario.bluetooth.ble.connect.WandConnection
import com.tortario.bluetooth.ble.connect.WandGattCallback
import com.tortario.bluetooth.bt.connect.A2dpConnectionManager
import com.tortario.bluetooth.bt.scan.BondedDeviceScanner

@Singleton
class BluetoothService @Inject constructor(private val context: Context) {

  private val bluetoothManager =
    context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
  val bluetoothAdapter: BluetoothAdapter = bluetoothManager.adapter

  var wandConnection: WandConnection? = null
    private set

  /**
   * If a connector is already held, it is returned and the given callback is not used.
   */
  fun obtainConnector(callback: ConnectCallback): A2dpConnectionManager {
    return connector ?: A2dpConnectionManager(context, bluetoothAdapter, callback)
  }

  fun obtainScanner(callback: ScanCallback): BondedDeviceScanner {
    return scanner ?: BondedDeviceScanner(bluetoothAdapter, callback)
  }

  private var scanner: BondedDeviceScanner? = null
  private var connector: A2dpConnectionManager? = null

  /**
   * Create a WandConnection object for this BluetoothDevice.
   *
   * @param device - Device to connect to
   */
  fun connectWand(
    device: BluetoothDevice,
    connectionCallback: WandGattCallback,
    connect: Boolean = false,
    connectDirect: Boolean = false
  ) {
    // Replaces any earlier connection object. connect (autoConnect true) wins when both flags are
    // set; with neither flag, no GATT link is opened yet.
    wandConnection = WandConnection(context, device, connectionCallback)
    if (connect) {
      wandConnection!!.connect()
    } else if (connectDirect) {
      wandConnection!!.connectDirect()
    }
  }
}
