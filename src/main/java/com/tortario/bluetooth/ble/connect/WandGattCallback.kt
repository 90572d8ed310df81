package com.tortario.bluetooth.ble.connect

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothStatusCodes
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.tortario.bluetooth.BluetoothService
import com.tortario.bluetooth.ble.message.CharacteristicDispatcher
import com.tortario.bluetooth.ble.message.CharacteristicMessage
import com.tortario.bluetooth.ble.message.struct.version1.ShakeDetector
import com.tortario.bluetooth.ble.scan.callbacks.WandConnectionListener
import java.util.Queue
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import timber.log.Timber

class WandGattCallback(
  private val bluetoothService: BluetoothService,
  val connectionCallback: WandConnectionListener,
  gestureDataAdapter: ShakeDetector
) : BluetoothGattCallback() {

  internal companion object CharacteristicProperties {
    private fun hasProperty(characteristic: BluetoothGattCharacteristic, property: Int): Boolean {
      // Bitmask test, with `and` binding tighter than `!=`. For example, properties 0x12 (READ |
      // NOTIFY) masked with PROPERTY_NOTIFY 0x10 gives 0x10, so the result is true.
      return characteristic.properties and property != 0
    }

    fun hasNotifyProperty(characteristic: BluetoothGattCharacteristic): Boolean {
      return hasProperty(characteristic, BluetoothGattCharacteristic.PROPERTY_NOTIFY)
    }
  }

  private var commandCharacteristic: BluetoothGattCharacteristic? = null
  private var dataCharacteristic: BluetoothGattCharacteristic? = null
  private var batteryCharacteristic: BluetoothGattCharacteristic? = null
  /**
   * Capacity 15; each setup adds three characteristics. add() throws IllegalStateException once
   * the queue is full.
   */
  private val pendingQueue = LinkedBlockingQueue<BluetoothGattCharacteristic>(15)
  /**
   * Built on first use. The head stays queued until the platform accepts its write, so a rejected
   * write is retried on the next schedule.
   */
  private val messageQueue: Queue<CharacteristicMessage> by lazy(LinkedQueueFactory)

  val gestureHandler = CharacteristicDispatcher(this, gestureDataAdapter)

  private var connected = false
  /**
   * Set while writes remain after a disconnect request; scheduleNextWrite disconnects once the
   * queue drains.
   */
  private var disconnectPending = false

  private var mtu = 0
  var batteryLevel = 0

  /**
   * Disconnect the current Gatt connection, notifying the callback on the main thread, then close
   * it.
   */
  fun disconnect() {
    bluetoothService.wandConnection?.gatt?.let {
      Timber.d("Disconnected from current device.")
      val handler = Handler(Looper.getMainLooper())
      // GATT callbacks arrive on a binder thread, so listener calls are posted to the main looper.
      handler.post { connectionCallback.onDisconnected() }
      connected = false
      it.disconnect()
    }
    // Closing after disconnect releases the client; after close this gatt must not be used again.
    bluetoothService.wandConnection?.gatt?.let {
      Timber.d("Gatt connection closed")
      it.close()
    }
  }

  /**
   * Disconnect only after the outgoing queue is processed.
   *
   * This will call disconnect() immediately if the queue is empty when called.
   */
  fun disconnectWhenDone() {
    // With nothing queued, disconnect now; otherwise scheduleNextWrite does it after the last
    // write is accepted.
    if (messageQueue.isEmpty()) {
      disconnectPending = false
      Timber.d("Triggering onDisconnect() callback")
      connected = false
      disconnect()
    } else {
      disconnectPending = true
    }
  }

  /**
   * Enqueue a characteristic to be written to. Include the target, and the data to send.
   *
   * @param c The GattCharacteristic to write to
   * @param data The data to send to the characteristic.
   */
  private fun enqueueWrite(c: BluetoothGattCharacteristic, data: ByteArray) {
    messageQueue.add(CharacteristicMessage(c, data))
    // Tries to send at once. If another write is still in flight, this one stays queued until
    // onCharacteristicWrite schedules again.
    scheduleNextWrite()
  }

  /** Send the next write from the queue on the main thread. */
  private fun scheduleNextWrite() {
    val handler = Handler(Looper.getMainLooper())
    handler.post {
      if (!messageQueue.isEmpty()) {
        // peek, not poll: the message leaves the queue only after the platform accepts the write.
        val msg = messageQueue.peek()
        val characteristic = msg?.characteristic
        if (msg != null && characteristic != null) {
          val payload = msg.payload
          val gatt = bluetoothService.wandConnection?.gatt
          // Without a gatt, the message stays at the head.
          if (gatt != null) {
            // API 33+ passes the value and write type per call and returns a status code; older
            // APIs store the value on the characteristic and return a boolean.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
              if (gatt.writeCharacteristic(characteristic, payload, characteristic.writeType) ==
                  BluetoothStatusCodes.SUCCESS) {
                messageQueue.poll()
              }
            } else {
              characteristic.value = payload
              if (gatt.writeCharacteristic(characteristic)) {
                messageQueue.poll()
              }
            }
          }
        } else {
          Timber.e("Characteristic is null")
        }
      } else if (disconnectPending) {
        Timber.d("All messages sent - disconnecting")
        disconnectPending = false
        disconnect()
      }
    }
  }

  /**
   * Send a command to the WelWand.
   *
   * @param data Raw data to send to the command characteristic.
   */
  fun sendCommand(data: ByteArray) {
    commandCharacteristic?.let { enqueueWrite(it, data) }
  }

  /**
   * Send arbitrary data to the WelWand (typically meant for light patterns or control).
   *
   * @param data Raw data to send to the data characteristic.
   */
  fun sendData(data: ByteArray) {
    dataCharacteristic?.let { enqueueWrite(it, data) }
  }

  /**
   * Request subscription to the next pending characteristic. Once all are subscribed, the battery
   * characteristic is read.
   */
  private fun subscribeNext(gatt: BluetoothGatt) {
    // One subscription at a time, because the platform allows only one outstanding GATT operation.
    // onDescriptorWrite starts the next one.
    if (!pendingQueue.isEmpty()) {
      val characteristic = pendingQueue.remove()
      // Characteristics without NOTIFY are skipped by recursing straight to the next entry.
      if (characteristic.let { CharacteristicProperties.hasNotifyProperty(it) }) {
        Timber.d("Subscribing to: " + characteristic.uuid)

        // Enables local delivery; the descriptor write below asks the device to send
        // notifications.
        bluetoothService.wandConnection
          ?.gatt
          ?.setCharacteristicNotification(characteristic, true)

        // 0x2902 is the standard Client Characteristic Configuration Descriptor.
        val descriptor =
          characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))
        bluetoothService.wandConnection
          ?.gatt
          ?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
              it.writeDescriptor(
                descriptor,
                BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
              )
            } else {
              descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
              it.writeDescriptor(descriptor)
            }
          }
      } else {
        Timber.e("Characteristic " + characteristic.uuid + " does not have notify property.")
        subscribeNext(gatt)
      }
    } else {
      // The read result arrives in onCharacteristicRead, which continues the connect sequence.
      bluetoothService.wandConnection?.gatt?.readCharacteristic(batteryCharacteristic) // all subscriptions done, read the battery level
    }
  }

  /**
   * Check presence of all services and characteristics. If the WelWand matches the expected
   * hardware configuration, the characteristics are queued and subscribed to one after another (each
   * tells the platform that we want to listen for change notifications). Otherwise the connection
   * is dropped.
   */
  private fun setupCharacteristics(gatt: BluetoothGatt) {
    // Both services must be present, or the link is dropped before any subscription.
    val primary =
      gatt.getService(UUID.fromString("57420001-587E-48A0-974C-544D6163C577"))
    // Standard Battery Service; 0x2A19 below is its Battery Level characteristic.
    val battery = gatt.getService(UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb"))

    if (primary == null || battery == null) {
      Timber.e("Could not retrieve expected services.")
      connected = false
      bluetoothService.wandConnection?.gatt?.disconnect()
      return
    }

    commandCharacteristic =
      primary.getCharacteristic(UUID.fromString("57420003-587e-48a0-974c-544d6163c577"))
    dataCharacteristic =
      primary.getCharacteristic(UUID.fromString("57420002-587e-48a0-974c-544d6163c577"))
    batteryCharacteristic =
      battery.getCharacteristic(UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb"))

    val command = commandCharacteristic
    val data = dataCharacteristic
    val batteryLevel = batteryCharacteristic
    if (command == null ||
        data == null ||
        batteryLevel == null) {

      Timber.e("Characteristics were not be registered...")
      connected = false
      bluetoothService.wandConnection?.gatt?.disconnect()
    } else {
      // Insertion order sets the subscription order: command, then data, then battery level.
      pendingQueue.clear()
      pendingQueue.add(command)
      pendingQueue.add(data)
      pendingQueue.add(batteryLevel)

      // Starts the chain. Each onDescriptorWrite then calls subscribeNext until the queue is
      // empty.
      subscribeNext(gatt)
    }
  }

  /**
   * Called when the status of the Gatt has changed. Depending on the current connection state of
   * the Gatt, this method will then either:
   * 1. handle initial connection by discovering services
   * 2. notify the callback on the main thread when disconnected
   *
   * On a failed status the Gatt is disconnected and the callback is notified.
   */
  override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
    // Any non-success status drops the link, whatever the new state is.
    if (status == BluetoothGatt.GATT_SUCCESS) {
      when (newState) {
        BluetoothProfile.STATE_DISCONNECTED -> {
          connected = false
          val handler = Handler(Looper.getMainLooper())
          handler.post { connectionCallback.onDisconnected() }
        }
        BluetoothProfile.STATE_CONNECTED -> {
          // The discovery result arrives in onServicesDiscovered.
          bluetoothService.wandConnection?.gatt?.discoverServices()
          connectionCallback.onConnected()
        }
      }
    } else {
      connected = false
      bluetoothService.wandConnection?.gatt?.disconnect()
      connectionCallback.onConnectError(0)
    }
  }

  /**
   * Handle notification values that come from the WelWand. This basically just delegates to the
   * gesture handler.
   */
  override fun onCharacteristicChanged(
    gatt: BluetoothGatt,
    characteristic: BluetoothGattCharacteristic,
    value: ByteArray
  ) {
    super.onCharacteristicChanged(gatt, characteristic, value)
    gestureHandler.dispatch(characteristic, value)
  }

  /** Platform versions below API 33 deliver notifications through this overload. */
  @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
  override fun onCharacteristicChanged(
    gatt: BluetoothGatt,
    characteristic: BluetoothGattCharacteristic
  ) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
      gestureHandler.dispatch(characteristic, characteristic.value)
    }
  }

  /** Handle data coming in from a read of the battery characteristic */
  override fun onCharacteristicRead(
    gatt: BluetoothGatt,
    characteristic: BluetoothGattCharacteristic,
    value: ByteArray,
    status: Int
  ) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      super.onCharacteristicRead(gatt, characteristic, value, status)
    }
    val uuid = characteristic.uuid.toString()

    // Only the Battery Level read is expected; it is the last step before the MTU exchange.
    when (uuid) {
      "00002a19-0000-1000-8000-00805f9b34fb" -> {
        // High priority shortens the connection interval so gesture notifications arrive with less
        // delay.
        bluetoothService.wandConnection?.gatt?.requestConnectionPriority(
          BluetoothGatt.CONNECTION_PRIORITY_HIGH)
        gestureHandler.dispatch(characteristic, value)
        // The granted MTU can be lower than 512; onMtuChanged receives the negotiated value.
        bluetoothService.wandConnection?.gatt?.requestMtu(512)
      }
      else -> {
        Timber.e("onCharacteristicRead from an unhandled characteristic.")
      }
    }
  }

  /** Platform versions below API 33 deliver read results through this overload. */
  @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
  override fun onCharacteristicRead(
    gatt: BluetoothGatt,
    characteristic: BluetoothGattCharacteristic,
    status: Int
  ) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
      onCharacteristicRead(gatt, characteristic, characteristic.value, status)
    }
  }

  /** Dispatch the next call to the message queue if present. */
  override fun onCharacteristicWrite(
    gatt: BluetoothGatt,
    characteristic: BluetoothGattCharacteristic,
    status: Int
  ) {
    super.onCharacteristicWrite(gatt, characteristic, status)
    Timber.d("onCharacteristicWrite: UUID: " + characteristic.uuid + " STATUS: " + status)
    // Runs for every finished write, whatever its status, so the queue keeps draining.
    scheduleNextWrite()
  }

  /** Called after service discovery. Sets up the characteristics on success. */
  override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
    if (status == BluetoothGatt.GATT_SUCCESS) {
      setupCharacteristics(gatt)
    } else {
      connected = false
      bluetoothService.wandConnection?.gatt?.disconnect()
    }
  }

  /** Iterate through the queue. */
  override fun onDescriptorWrite(
    gatt: BluetoothGatt,
    descriptor: BluetoothGattDescriptor?,
    status: Int
  ) {
    super.onDescriptorWrite(gatt, descriptor, status)
    Timber.d("onDescriptorWrite: UUID: " + descriptor!!.uuid + " STATUS: " + status)
    // Continues the subscription chain whatever the write status.
    subscribeNext(gatt)
  }

  /** When the MTU is updated, store the new value. */
  override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
    super.onMtuChanged(gatt, mtu, status)
    Timber.d("onMtuChanged() - MTU: " + mtu + " STATUS: " + status)
    this.mtu = mtu
    // The final step of setup: connected becomes true here, not at link-up, and it is set whatever
    // the status.
    connected = true
    connectionCallback.onReady()
  }
}
