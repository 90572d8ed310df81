/*
 * Holds one raw six-axis reading as signed 16-bit gyro and accelerometer counts; toString prints
 * them space-separated, gyro X, Y, Z first, then accel.
 */
package com.tortario.bluetooth.ble.message

/**
 * Represents raw values for a single IMU data point
 */
class ImuSample(
    val gyroX: Short,
    val gyroY: Short,
    val gyroZ: Short,
    val accelX: Short,
    val accelY: Short,
    val accelZ: Short
) {
    companion object {

        var GYRO_SCALE = 0.122f
        var ACCEL_SCALE = 0.07f
        /**
         * Equals 180 divided by pi.
         */
        var RAD_TO_DEG = 57.29578f
        private var ACCEL_UNIT = 0.00048828125f // 1/2^11
        private var GYRO_UNIT = 0.0010908308f
        val accelUnit: Float
            get() = ACCEL_UNIT
        val gyroUnit: Float
            get() = GYRO_UNIT
    }

    override fun toString(): String {
        return "${gyroX} ${gyroY} ${gyroZ} ${accelX} ${accelY} ${accelZ}"
    }
}
