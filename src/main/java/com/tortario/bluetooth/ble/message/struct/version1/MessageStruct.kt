/*
 * Common shape of the message classes: raw payload bytes plus an isEnabled flag.
 */
package com.tortario.bluetooth.ble.message.struct.version1

abstract class MessageStruct {
    abstract val payload: ByteArray
    abstract val isEnabled: Boolean

    companion object
}
