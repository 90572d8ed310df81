/*
 * Receives scan outcomes: failures, whether a finished scan found anything, and each result handed
 * out.
 */
package com.tortario.bluetooth.ble.scan.callbacks

import android.bluetooth.le.ScanResult

interface ScanResultListener {
    fun onNextResult(scanResult: ScanResult?)
    fun onScanFailed(errorCode: Int)
    fun onScanStopped(hasResults: Boolean)
}
