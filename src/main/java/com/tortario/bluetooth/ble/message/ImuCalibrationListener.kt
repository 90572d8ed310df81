/*
 * Called by WandMessageDecoder when a 0xFC IMU calibration response arrives.
 */
package com.tortario.bluetooth.ble.message

interface ImuCalibrationListener {
    fun onImuCalibrationComplete()
}
