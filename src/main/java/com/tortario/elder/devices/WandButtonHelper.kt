/*
 * Bridges wand button traffic between the device and observers. Incoming ButtonListener reports
 * become ConsumableEvent values in state flows: one flow per capacitive pad, one for a reported
 * (index, threshold) pair and one for calibration completion. Outgoing pad-select, pad-value and
 * calibration messages go out through the WandManager's sendWandComm. Threshold reads and
 * calibration reset their flow before sending, so a reply appears as a change from null or false.
 */
package com.tortario.elder.devices

import com.tortario.bluetooth.ble.message.ButtonListener
import com.tortario.bluetooth.ble.message.struct.version1.ButtonCalibrationRequest
import com.tortario.bluetooth.ble.message.struct.version1.PadSelectMessage
import com.tortario.bluetooth.ble.message.struct.version1.PadValueMessage
import com.tortario.common.ConsumableEvent
import com.tortario.common.StateFlowHolder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class WandButtonHelper(private val wandManager: WandManager) : StateFlowHolder(), ButtonListener {
    val cap1Pressed = mutableStateFlow(ConsumableEvent(false))
    val cap2Pressed = mutableStateFlow(ConsumableEvent(false))
    val cap3Pressed = mutableStateFlow(ConsumableEvent(false))
    val cap4Pressed = mutableStateFlow(ConsumableEvent(false))

    val buttonThresholdUpdate = mutableStateFlow<ConsumableEvent<Pair<Int, Int>?>>(ConsumableEvent(null))

    val calibrateBaselineComplete = mutableStateFlow(ConsumableEvent(false))

    override fun reportButtonThreshold(index: Int, threshold: Int) {
        setButtonThresholdUpdated(index to threshold)
    }

    override fun reportCalibrationComplete() {
        Timber.d("Wand button calibration complete")
        setCalibrateBaselineComplete(true)
    }

    /**
     * Every call publishes a fresh event on all four pad flows, even for pads whose state has not
     * changed.
     */
    override fun onButtonTouched(
        cap1Pressed: Boolean,
        cap2Pressed: Boolean,
        cap3Pressed: Boolean,
        cap4Pressed: Boolean
    ) {
        setCap1Pressed(cap1Pressed)
        setCap2Pressed(cap2Pressed)
        setCap3Pressed(cap3Pressed)
        setCap4Pressed(cap4Pressed)
    }

    private fun setCap1Pressed(value: Boolean) {
        cap1Pressed.setNext(ConsumableEvent(value))
    }

    private fun setCap2Pressed(value: Boolean) {
        cap2Pressed.setNext(ConsumableEvent(value))
    }

    private fun setCap3Pressed(value: Boolean) {
        cap3Pressed.setNext(ConsumableEvent(value))
    }

    private fun setCap4Pressed(value: Boolean) {
        cap4Pressed.setNext(ConsumableEvent(value))
    }

    private fun setButtonThresholdUpdated(newValue: Pair<Int, Int>?) {
        buttonThresholdUpdate.setNext(ConsumableEvent(newValue))
    }

    private fun setCalibrateBaselineComplete(value: Boolean) {
        calibrateBaselineComplete.setNext(ConsumableEvent(value))
    }

    fun getAllButtonThresholds() {
        // Requests indices 0 through 7 in turn. A null pair is published before each request so
        // the flow does not keep showing the previous index's threshold.
        for(i in 0..7) {
            //Clear old value
            setButtonThresholdUpdated(null)
            getButtonThresholdRequest(i)
        }
    }

    fun getButtonThresholdRequest(index : Int) {
        wandManager.sendWandComm(PadSelectMessage(index))
    }

    fun sendSetButtonThreshold(index : Int, value : Int) {
        wandManager.sendWandComm(PadValueMessage(index, value))
    }

    fun calibrateBaselineRequest() {
        // Publishing false before the request keeps calibrateBaselineComplete false until
        // reportCalibrationComplete sets it true.
        setCalibrateBaselineComplete(false)
        wandManager.sendWandComm(ButtonCalibrationRequest())
    }

    fun setButtonThresholds(wandType: WandType) {
        // Runs in a new scope on the IO dispatcher, so this method returns before any message is
        // sent. Indices 0 to 3 get minimum thresholds and 4 to 7 get maximum ones, matching the
        // ranges WandButtonThresholdHelper accepts. For a LOYAL wand, index 2 gets 10 and index 6
        // gets 13.
        CoroutineScope(Dispatchers.IO).launch {
            for(i in 0..3) {
                Timber.d("Threshold request index $i")
                sendSetButtonThreshold(i, WandButtonThresholdHelper.getButtonMinThreshold(i, wandType))
            }

            for(i in 4..7) {
                Timber.d("Threshold request index $i")
                sendSetButtonThreshold(i, WandButtonThresholdHelper.getButtonMaxThreshold(i, wandType))
            }
        }
    }

    fun isAnyButtonPressed() : Boolean {
        // Reads the latest event in each pad flow through peekContent and returns true if any pad
        // last reported pressed.
        return cap1Pressed.value.peekContent() || cap2Pressed.value.peekContent() || cap3Pressed.value.peekContent() || cap4Pressed.value.peekContent()
    }

    fun clearButtonStates() {
        setCap1Pressed(false)
        setCap2Pressed(false)
        setCap3Pressed(false)
        setCap4Pressed(false)
    }


}
