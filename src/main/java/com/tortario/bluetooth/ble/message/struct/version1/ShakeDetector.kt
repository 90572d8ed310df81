/*
 * Forwards decoded IMU updates to an optional callback and provides static helpers that test
 * whether an acceleration vector counts as a shake. dispatchUpdate does nothing when the callback
 * is null.
 */
package com.tortario.bluetooth.ble.message.struct.version1

import kotlin.math.sqrt

class ShakeDetector(
    private val updateCallback: ((Float, Float, Float, Float, Float, Float, Float) -> Unit)?
) {

    companion object {
        fun magnitude(x: Float, y: Float, z: Float): Float {
            return sqrt((x * x + y * y + z * z).toDouble()).toFloat()
        }

        fun isShake(
            x: Float,
            y: Float,
            z: Float,
            gravityThreshold: Float = 1.0f,
            shakeThreshold: Int = 1
        ): Boolean {
            val magnitude = magnitude(x, y, z)
            // With the defaults, a magnitude of 2.0 gives 2.0 - 1.0 = 1.0 >= 1, so it counts as a
            // shake, while a magnitude of 1.5 does not.
            return magnitude - gravityThreshold >= shakeThreshold
        }
    }

    fun dispatchUpdate(accelX: Float, accelY: Float, accelZ: Float, gyroX: Float, gyroY: Float, gyroZ: Float, valueTime: Float) {
        updateCallback?.invoke(accelX, accelY, accelZ, gyroX, gyroY, gyroZ, valueTime)
    }

}
