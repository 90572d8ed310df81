/*
 * Runs one BLE scan at a time with a timeout, feeding every result to the BleScanCallback given
 * through setScanCallback, which must be called before any start or stop. Each start clears the
 * callback's earlier results, starts the platform scan and posts a timeout on the main looper.
 * When the timeout fires, it stops the scan and lets the callback report its results. Calling
 * stopScan directly also removes the pending timeout, so onScanFinished is then not called.
 */
package com.tortario.bluetooth.ble.scan

import javax.inject.Singleton
import javax.inject.Inject
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.Looper
import com.tortario.bluetooth.BluetoothService

@Singleton
class BleScanner @Inject constructor(private val bluetoothService: BluetoothService) {

    private lateinit var scanCallback: BleScanCallback

    fun setScanCallback(bluetoothLeScanCallback: BleScanCallback) {
        this.scanCallback = bluetoothLeScanCallback
    }

    /**
     * Taken once from BluetoothService when this singleton is created.
     */
    private var bluetoothAdapter: BluetoothAdapter = bluetoothService.bluetoothAdapter
    /**
     * Read from the adapter at each use, so a scan started after Bluetooth is turned on finds the
     * scanner. Null while Bluetooth is off; starts and stops then do nothing, but the timeout still
     * fires and reports no results.
     */
    private val leScanner: BluetoothLeScanner? get() = bluetoothAdapter.bluetoothLeScanner
    private var handler: Handler? = Handler(Looper.getMainLooper())

    /**
     * A zero report delay delivers each match through onScanResult instead of in batches. These
     * settings apply only to the filtered starts; startScan uses the platform defaults.
     */
    val scanSettings: ScanSettings = ScanSettings.Builder()
        .setLegacy(false)
        .setPhy(ScanSettings.PHY_LE_ALL_SUPPORTED)
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
        .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
        .setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT)
        .setReportDelay(0)
        .build()

    fun buildNameFilter(name: String): List<ScanFilter> =
        listOf(
            ScanFilter.Builder()
                .setDeviceName(name)
                .build()
        )

    /**
     * Blocks a second start while a scan is running; only stopScan clears it, either when called
     * directly or from the timeout.
     */
    private var scanning = false

    fun isScanning() = scanning

    @SuppressLint("MissingPermission")
    fun startScan(timeout: Long) {
        if (!scanning) {
            scanning = true
            scanCallback.clearResults()
            leScanner?.startScan(scanCallback)
            scheduleTimeout(timeout)
        } else {
            timber.log.Timber.e("startScan() - already scanning")
        }
    }

    @SuppressLint("MissingPermission")
    fun startScanWithFilters(timeout: Long, filter: List<ScanFilter>) {
        if (!scanning) {
            scanning = true
            scanCallback.clearResults()
            leScanner?.startScan(filter, scanSettings, scanCallback)
            scheduleTimeout(timeout)
        } else {
            timber.log.Timber.e("startScanFilteredByName() - already scanning")
        }
    }

    @SuppressLint("MissingPermission")
    fun startScanFilteredByName(name: String, timeout: Long) {
        if (!scanning) {
            // Unlike the other start methods, a scan by name also turns off UUID filtering in the
            // callback.
            if (scanCallback.isFiltering()) {
                scanCallback.reset()
            }
            scanning = true
            scanCallback.clearResults()
            leScanner?.startScan(buildNameFilter(name), scanSettings, scanCallback)
            scheduleTimeout(timeout)
        } else {
            timber.log.Timber.e("startScanFilteredByName() - already scanning")
        }
    }


    /**
     * once the timeout is reached, scanning stops and the callback hands out the best result in its queue
     */
    fun scheduleTimeout(timeout: Long) {
        // The delay is in milliseconds, as postDelayed expects.
        handler?.postDelayed(
            {
                timber.log.Timber.i("Scan Timeout %s", timeout)
                stopScan()
                scanCallback.onScanFinished()
            },
            timeout)
    }

    @SuppressLint("MissingPermission")
    fun stopScan() {
        leScanner?.stopScan(scanCallback)
        scanning = false
        // A null token removes every pending runnable and message posted to this handler,
        // including the timeout.
        handler?.removeCallbacksAndMessages(null)
    }

    companion object {

        /**
         * Returns the same array instance on every call rather than a copy.
         */
        fun getScanTimeouts() = scanTimeouts

        private val scanTimeouts = longArrayOf(
            7000,
            12000,
            17000,
            17000
        )

    }
}
