/*
 * Holds one optional listener for each Bluetooth GATT event: connection state, descriptor and
 * characteristic reads and writes, notification changes and MTU changes. Every field starts as
 * null, so a caller assigns only the events it needs, and any code that fires an event must check
 * for null first.
 */
package com.tortario.bluetooth.ble2

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor

internal class BleCallbacks {

    var onGattReady: ((BluetoothGatt) -> Unit)? = null
    var onDisconnected: ((BluetoothDevice) -> Unit)? = null
    var onConnectionError: ((BluetoothDevice, Int) -> Unit)? = null
    var onDescriptorRead: ((BluetoothDevice, BluetoothGattDescriptor) -> Unit)? = null
    var onDescriptorWrite: ((BluetoothDevice, BluetoothGattDescriptor) -> Unit)? = null
    /**
     * Read and changed events pass the value as a separate ByteArray next to the characteristic.
     */
    var onCharacteristicRead: ((BluetoothDevice, BluetoothGattCharacteristic, ByteArray) -> Unit)? = null
    var onCharacteristicChanged: ((BluetoothDevice, BluetoothGattCharacteristic, ByteArray) -> Unit)? = null
    var onCharacteristicWrite: ((BluetoothDevice, BluetoothGattCharacteristic) -> Unit)? = null
    var onNotificationsEnabled: ((BluetoothDevice, BluetoothGattCharacteristic) -> Unit)? = null
    var onNotificationsDisabled: ((BluetoothDevice, BluetoothGattCharacteristic) -> Unit)? = null
    var onMtuChanged: ((BluetoothDevice, Int) -> Unit)? = null

}
