package com.tortario.bluetooth.ble.connect

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Context
import com.tortario.bluetooth.ble.message.GestureListener
import com.tortario.bluetooth.ble.message.struct.version1.RgbColorMessage

/**
 * A connection manager to a WelWand. Handles standard connection operations as well as sending data
 * to the device and providing a callback for when the user performs a gesture
 */
class WandConnection(
  private val context: Context,
  private val device: BluetoothDevice,
  private val wandCallback: WandGattCallback
) {
  var gatt: BluetoothGatt? = null
    private set

  /**
   * Connect to this WelWand (pass autoConnect = true so that this will automatically reconnect when
   * turned back on).
   */
  fun connect() {
    // autoConnect = true lets the platform wait for the device and link up in the background,
    // which can take longer than a direct attempt.
    gatt = device.connectGatt(context, true, wandCallback)
  }

  fun connectDirect() {
    // autoConnect = false makes one direct attempt that gives up after a timeout instead of
    // waiting for the device.
    gatt = device.connectGatt(context, false, wandCallback)
  }

  /** Disconnect from this WelWand (won't auto-reconnect upon next startup). */
  fun disconnectAndClose() {
    // disconnect comes before close; a closed gatt delivers no further callbacks.
    gatt?.disconnect()
    gatt?.close()
  }

  fun requestDisconnect() {
    // Defers the disconnect until every queued write has been accepted.
    wandCallback.disconnectWhenDone()
  }

  /**
   * Add a callback that should run when the user performs a gesture or otherwise interacts with the
   * WelWand.
   */
  fun addGestureCallback(gestureCallback: GestureListener) {
    wandCallback.gestureHandler.wandMessageDecoder.startImuStreaming(gestureCallback)
  }

  /** Remove all gesture callbacks for this WelWand. */
  fun removeGestureCallbacks() {
    wandCallback.gestureHandler.wandMessageDecoder.stopImuStreaming()
    wandCallback.gestureHandler.wandMessageDecoder.gestureCallback = null
  }

  /** Send a simple set of rgb values to the welwand. */
  fun sendPacket(r: Int, g: Int, b: Int) {
    // Channel is fixed at 0. The payload goes through the data-characteristic write queue and is
    // dropped if that characteristic has not been set up yet.
    wandCallback.sendData(
      RgbColorMessage(
          channel = 0,
          r = r,
          g = g,
          b = b
        )
        .payload
    )
  }
}
