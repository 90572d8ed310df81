/*
 * Returns a new empty LinkedList on each call; WandGattCallback uses it to create its write queue
 * lazily.
 */
package com.tortario.bluetooth.ble.connect

import com.tortario.bluetooth.ble.message.CharacteristicMessage
import java.util.LinkedList

object LinkedQueueFactory : () -> LinkedList<CharacteristicMessage> {
  override fun invoke(): LinkedList<CharacteristicMessage> {
    return LinkedList()
  }
}
