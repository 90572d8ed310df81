/*
 * Drives a multi-step command sequence over a queue of MessageStruct items that all methods share.
 * dispatchPayload sorts replies by first byte: 0x01 pops a queued ParsedIntResponse and runs
 * processQueue, and 0x02 pops a queued DeviceInfoResponse. processQueue removes each leading item
 * whose isEnabled is false and sends a matching command, stopping at the first enabled item to
 * wait for its reply. When the queue drains, the stage named by state fires its one-shot callback
 * and reset clears everything. Callers set the queue, state and setting fields before replies
 * arrive.
 */
package com.tortario.bluetooth.ble.message

import com.tortario.bluetooth.ble.connect.WandGattCallback
import com.tortario.bluetooth.ble.message.struct.version1.AckResponse
import com.tortario.bluetooth.ble.message.struct.version1.DeviceInfoResponse
import com.tortario.bluetooth.ble.message.struct.version1.MessageStruct
import com.tortario.bluetooth.ble.message.struct.version1.PairingMessage
import com.tortario.bluetooth.ble.message.struct.version1.ParsedIntResponse
import com.tortario.bluetooth.ble.message.struct.version1.RgbColorMessage
import java.util.LinkedList
import java.util.Queue
import timber.log.Timber

class MessageRouter(var callback: WandGattCallback) {
    companion object {
    }

    var onStage1Done: (() -> Unit)? = null

    var onStage2Done: (() -> Unit)? = null

    var onStage3Done: (() -> Unit)? = null

    /**
     * lastTimestamp and settingOne to settingThree are read only when the sync and threshold
     * commands are built, so set them before those items leave the queue.
     */
    var lastTimestamp: Long = 0
    var settingOne: Int = 0
    var settingTwo: Int = 0
    var settingThree: Int = 0
    /**
     * Stages 1 and 3 complete in sendStateRequest and stage 2 in handleAckMessage; any other value
     * never completes.
     */
    var state = 0
    var commandComplete: Boolean = false
    val queue: Queue<MessageStruct> by lazy { LinkedList<MessageStruct>() }

    fun dispatchPayload(payload: ByteArray) {
        if (payload.isEmpty()) return
        when (payload[0]) {
            0x01.toByte() -> handleCommandResponse(ParsedIntResponse(payload))
            0x02.toByte() -> handleAckMessage(DeviceInfoResponse(payload))
            else -> Timber.e(
                "Could not decode packet. Invalid ID " + payload[0].toInt()
            )
        }
    }

    fun processQueue() {
        if (!queue.isEmpty()) {
            val nextItem = queue.peek()
            // Trace with state 3 and queue [disabled AckResponse]: the item is removed,
            // sendStateRequest sends and finds the queue empty, onStage3Done fires, reset runs,
            // and the recursive call returns at once.
            if (nextItem != null && !nextItem.isEnabled) {
                val item = queue.remove()

                if (item is AckResponse) {
                    sendStateRequest()
                } else if (item is RgbColorMessage) {
                    sendThresholdRequest()
                } else if (item is PairingMessage) {
                    sendSyncRequest()
                }
                processQueue()
            }
        }
    }

    fun handleCommandResponse(response: ParsedIntResponse) {
        if (queue.isNotEmpty() && queue.peek() is ParsedIntResponse) {
            queue.remove()
            processQueue()
        }
    }

    fun handleAckMessage(response: DeviceInfoResponse) {
        if (queue.isNotEmpty() && queue.peek() is DeviceInfoResponse) {
            queue.remove()
            // Only the reply that empties the queue while state is 2 completes the stage; a reply
            // whose type does not match the head is ignored.
            if (queue.isEmpty() && state == 2) {
                commandComplete = true
                onStage2Done?.invoke()
                onStage2Done = null
                reset()
            }
        }
    }

    /**
     * commandComplete is left untouched, so a true value persists after the reset that follows
     * completion.
     */
    fun reset() {
        queue.clear()
        state = 0
        onStage2Done = null
        onStage3Done = null
        onStage1Done = null

    }

    fun sendStateRequest() {
        val stateRequestMessage = AckResponse(0)

        callback.sendCommand(
            stateRequestMessage.payload
        )
        if (queue.isEmpty()) {
            when (state) {
                1 -> {
                    onStage1Done?.invoke()
                    onStage1Done = null
                    reset()
                }

                3 -> {
                    commandComplete = true
                    onStage3Done?.invoke()
                    onStage3Done = null
                    reset()
                }
            }


        }


    }

    fun sendThresholdRequest() {
        val sendReadThresholdRequest = RgbColorMessage(
            channel = 0,
            r = settingOne,
            g = settingTwo,
            b = settingThree
        )
        callback.sendCommand(
            sendReadThresholdRequest.payload
        )

    }

    fun sendSyncRequest() {

        val syncRequestMessage = PairingMessage(
            pairingId = lastTimestamp,
            0
        )
        callback.sendCommand(
            syncRequestMessage.payload
        )

    }
}
