/*
 * Told by WandMessageDecoder when all button flags become set, then clear.
 */
package com.tortario.bluetooth.ble.message

interface GestureListener {
    fun onGestureStart()
    fun onGestureStop()
}
