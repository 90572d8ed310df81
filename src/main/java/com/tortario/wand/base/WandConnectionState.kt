package com.tortario.wand.base

/**
 * Sealed, so a when over these states can be exhaustive. Object states are single shared
 * instances, while data class states compare equal whenever their fields match.
 */
sealed class WandConnectionState {
    object Default : WandConnectionState()
    object ScanStarted : WandConnectionState()
    object Connect : WandConnectionState()
    object Ready : WandConnectionState()

    /**
     * device is disconnected
     */
    object DisConnected : WandConnectionState()

    /**
     * @param errorCode the scan failed error code.
     */
    data class ScanFailed(val errorCode: Int) : WandConnectionState()

    /**
     * @param withResults if stop scan with have result or not.
     */
    data class ScanStopped(val withResults: Boolean) : WandConnectionState()

    /**
     * State for a found BLE advertisement.
     *
     * @param result A Bluetooth LE scan result.
     */
    data class ScanResult(val result: android.bluetooth.le.ScanResult?) : WandConnectionState()

    /**
     * @param errorCode the connect error code.
     */
    data class ConnectError(val errorCode: Int) : WandConnectionState()

}
