/*
 * Collects BLE scan results for one scan run and hands them to a ScanResultListener, strongest
 * signal first. Each result goes through handleResult, whether it arrives alone or in a batch.
 * handleResult drops devices by name and, when filterByUuid is set, by service UUID. It then
 * queues at most one entry per device address. When the scan ends, onScanFinished reports whether
 * anything was found and passes on the best entry, and later pollNextResult calls hand out the
 * rest.
 */
package com.tortario.bluetooth.ble.scan

import android.annotation.SuppressLint
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import com.tortario.bluetooth.ble.scan.callbacks.ScanResultListener
import java.util.PriorityQueue

class BleScanCallback(private val callback: ScanResultListener) : ScanCallback() {

    var filterByUuid = false

    /**
     * Compared against each advertised service UUID string; it must be assigned before
     * filterByUuid is turned on, since reading an unset lateinit property throws.
     */
    lateinit var excludedUuid: String

    /**
     * Reverse ordering makes poll return the entry with the highest RSSI; for example, an entry at
     * -40 dBm comes out before one at -70 dBm.
     */
    private val results = PriorityQueue<ScanResultEntry>(java.util.Collections.reverseOrder())

    /**
     * Addresses already queued in this run; the first result for an address is kept, and later
     * ones for it are dropped even if they are stronger.
     */
    private val seenAddresses = HashSet<String>()

    fun enqueueResult(result: ScanResult) {
        if (!seenAddresses.contains(result.device.address)) {
            seenAddresses.add(result.device.address)
            results.add(ScanResultEntry(result))
        }
    }

    fun clearResults() {
        seenAddresses.clear()
        results.clear()
    }

    /**
     * Only devices named "Elder" or starting with "MCW-" are kept; every other result is ignored.
     */
    @SuppressLint("MissingPermission")
    fun isIgnoredDevice(result: ScanResult): Boolean {
        val bleName = result.device?.name
        return if (bleName != null) {
            !(bleName == "Elder" || bleName.startsWith("MCW-"))
        } else {
            true
        }
    }

    @SuppressLint("MissingPermission")
    fun hasExcludedUuid(result: ScanResult?): Boolean {
        // A result with no scan record or no advertised service UUIDs never counts as excluded.
        val serviceUuid = result?.scanRecord?.serviceUuids
        if (serviceUuid != null) {
            for (uuid in serviceUuid) {
                // Matches on the whole UUID in its text form, so excludedUuid has to be written in
                // that same form to match.
                val uuidSplitted = uuid.toString()
                if (uuidSplitted == excludedUuid) {
                    return true
                }
            }
        }
        return false
    }

    fun handleResult(result: ScanResult) {
        if (isIgnoredDevice(result) || (filterByUuid && hasExcludedUuid(result))) {
            return
        }
        enqueueResult(result)
    }

    fun isFiltering(): Boolean {
        return filterByUuid
    }

    @SuppressLint("MissingPermission")
    fun pollNextResult(): Boolean {
        // Returns true when an entry was handed out; on an empty queue the listener still gets
        // null, so it learns there is nothing left.
        val used = if (!results.isEmpty()) {
            val scanResultEntry = results.poll()
            timber.log.Timber.d("Next scan result: ${scanResultEntry?.scanResult?.device?.address}")
            callback.onNextResult(scanResultEntry?.scanResult)
            true
        } else {
            timber.log.Timber.d("No more scan results to use")
            callback.onNextResult(null)
            false
        }
        return used
    }

    @SuppressLint("MissingPermission")
    fun onScanFinished() {
        timber.log.Timber.i("Scan finished with ${results.size} / ${seenAddresses.size} results")
        if (results.size > 0) {
            callback.onScanStopped(true)
            // Only the address set is cleared; the queue keeps the remaining entries for later
            // pollNextResult calls, and an address seen again after this point can be queued anew.
            seenAddresses.clear()
            pollNextResult()
        } else {
            callback.onScanStopped(false)
        }
    }

    fun reset() {
        // Turns UUID filtering off, so the next scan filters results by name only.
        filterByUuid = false
        excludedUuid = ""
    }

    /**
     * batch scan results are filtered and saved to the queue
     */
    override fun onBatchScanResults(results: List<ScanResult>?) {
        super.onBatchScanResults(results)
        results?.forEach { result ->
            handleResult(result)
        }
    }

    /**
     * save scan result to queue
     */
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        super.onScanResult(callbackType, result)
        handleResult(result)
    }

    /**
     * forward the scan failure to the listener
     */
    override fun onScanFailed(errorCode: Int) {
        super.onScanFailed(errorCode)
        callback.onScanFailed(errorCode)
    }
}
