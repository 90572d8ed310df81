/*
 * Keeps three flags, each starting false: Bluetooth on, Bluetooth permission granted and
 * fine-location permission granted. It exposes them merged as a single PermissionState stream.
 * Callers set each flag through its own setter, and the merged flow carries the latest value of
 * all three.
 */
package com.tortario.elder.ui.ollivanders.permission

import javax.inject.Inject
import com.tortario.common.StateFlowViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class PermissionViewModel @Inject constructor() : StateFlowViewModel() {

    private val bluetoothOn: MutableStateFlow<Boolean> = createStateFlow(false)
    private val bluetoothPermissionGranted: MutableStateFlow<Boolean> = createStateFlow(false)
    private val locationPermissionGranted: MutableStateFlow<Boolean> = createStateFlow(false)

    /**
     * combine emits only once every source has a value; StateFlows always hold one, so a new
     * collector first receives all-false. The flow only bundles the flags and leaves the decision
     * to proceed to its collector.
     */
    val canUserProceedToWandPairing: Flow<PermissionState> =
        combine(bluetoothOn, bluetoothPermissionGranted, locationPermissionGranted) { bluetoothOn, bluetoothNeededGranted, locationNeededGranted ->
            PermissionState(bluetoothOn, bluetoothNeededGranted, locationNeededGranted)
        }

    fun setBluetoothOn(on: Boolean) {
        bluetoothOn.setFlowValue(on)
    }

    fun setBluetoothPermissionGranted(granted: Boolean) {
        bluetoothPermissionGranted.setFlowValue(granted)
    }

    fun setLocationPermissionGranted(granted: Boolean) {
        locationPermissionGranted.setFlowValue(granted)
    }

    data class PermissionState(
        val isBlueToothOn: Boolean,
        val isBluetoothPermissionGranted: Boolean,
        val isFineAccessLocationPermissionGranted: Boolean
    )
}
