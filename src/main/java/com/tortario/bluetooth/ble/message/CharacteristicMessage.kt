/*
 * Plain holder pairing a GATT characteristic with a byte payload.
 */
package com.tortario.bluetooth.ble.message

import android.bluetooth.BluetoothGattCharacteristic

class CharacteristicMessage(val characteristic: BluetoothGattCharacteristic, val payload: ByteArray)
