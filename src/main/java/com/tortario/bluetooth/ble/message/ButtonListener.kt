/*
 * Receives pad touch states, per-pad threshold readings and calibration completion from
 * WandMessageDecoder.
 */
package com.tortario.bluetooth.ble.message

interface ButtonListener {
    fun onButtonTouched(
        button1: Boolean,
        button2: Boolean,
        button3: Boolean,
        button4: Boolean
    )

    fun reportButtonThreshold(button1Threshold: Int, button2Threshold: Int)
    fun reportCalibrationComplete()
}
