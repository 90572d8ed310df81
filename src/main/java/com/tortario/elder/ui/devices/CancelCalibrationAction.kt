package com.tortario.elder.ui.devices

/**
 * A no-op: cancelling the dialog leaves the IMU uncalibrated.
 */
internal object CancelCalibrationAction: () -> Unit {
    override fun invoke() {
        // No action on cancel
    }
}
