/*
 * Feeds BLE scan results to the manager one at a time. Single results and each entry of a batch go
 * to handleScanResult, a null batch is skipped, and a scan failure is only logged without changing
 * any manager state.
 */
package com.tortario.elder.devices

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult

import timber.log.Timber

internal class WandBoxScanCallback(private val manager: WandBoxManager) : ScanCallback() {
    override fun onBatchScanResults(results: List<ScanResult>?) {
        Timber.i("onBatchScanResults")
        super.onBatchScanResults(results)
        results?.let { batchResults ->
            for (result in batchResults) {
                manager.handleScanResult(result)
            }
        }
    }

    override fun onScanFailed(errorCode: Int) {
        Timber.e("onScanFailed: code $errorCode")
    }

    override fun onScanResult(callbackType: Int, result: ScanResult) {
        manager.handleScanResult(result)
    }

}
