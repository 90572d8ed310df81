/*
 * Wraps a ScanResult so entries sort by signal strength: a higher RSSI compares greater, and an
 * equal RSSI compares equal.
 */
package com.tortario.bluetooth.ble.scan

import android.bluetooth.le.ScanResult

class ScanResultEntry(val scanResult: ScanResult) : Comparable<ScanResultEntry> {

    private var rssi: Int = Integer.MIN_VALUE

    init {
        this.rssi = scanResult.rssi
    }

    override operator fun compareTo(other: ScanResultEntry) = when {
        rssi > other.rssi -> 1
        rssi < other.rssi -> -1
        else -> 0
    }
}
