/*
 * Decodes wand messages by their first byte and turns them into listener calls and outgoing
 * commands. decode picks a private parser per ID. Info replies go to wandInfoListener, and pad and
 * calibration replies go to buttonListener and imuCalibrationListener. Button packets drive
 * gestureActive, and gesture (0x2C) packets are parsed only while streaming is true.
 * startImuStreaming and stopImuStreaming toggle that flag and send the matching stream command
 * through the connection. Listeners are optional; when one is null, its call is skipped.
 */
package com.tortario.bluetooth.ble.message

import com.tortario.bluetooth.ble.connect.WandGattCallback
import com.tortario.bluetooth.ble.message.struct.version1.BitFlagsResponse
import com.tortario.bluetooth.ble.message.struct.version1.BoxAddressResponse
import com.tortario.bluetooth.ble.message.struct.version1.ClearLightsMessage
import com.tortario.bluetooth.ble.message.struct.version1.FirmwareVersionResponse
import com.tortario.bluetooth.ble.message.struct.version1.GestureMessage
import com.tortario.bluetooth.ble.message.struct.version1.ImuStreamStartMessage
import com.tortario.bluetooth.ble.message.struct.version1.ImuStreamStopMessage
import com.tortario.bluetooth.ble.message.struct.version1.PadThresholdResponse
import com.tortario.bluetooth.ble.message.struct.version1.ProductInfoResponse
import com.tortario.bluetooth.ble.message.struct.version1.RgbColorMessage
import com.tortario.bluetooth.ble.message.struct.version1.ShakeDetector
import timber.log.Timber

class WandMessageDecoder(val connection: WandGattCallback, val gestureDataAdapter: ShakeDetector) {

    /**
     * Color sent when a gesture starts, packed as 0xRRGGBB.
     */
    var gestureCode = 0
    var streaming = false
    /**
     * Holds the last all-set state, so start and stop fire once per change rather than once per
     * packet.
     */
    var gestureActive = false
    var gestureCallback: GestureListener? = null
        set(value) {
            field = value
            if (field == null) {
                Timber.d("gesture callback set to null (Streaming Disabled)")
            } else {
                Timber.d(
                    "gesture callback (Streaming) listener to %s",
                    field!!::class.java.simpleName
                )
            }
        }

    var wandInfoListener: WandInfoListener? = null
    var buttonListener: ButtonListener? = null
    var imuCalibrationListener: ImuCalibrationListener? = null

    fun decode(payload: ByteArray) {

        if (payload.isEmpty()) return


        // Calibration and threshold responses use unsigned IDs above 0x7F
        when (payload.first().toUByte().toInt()) {

            0xDD -> parseButtonThresholdResponse(payload)
            0xFB -> parseButtonCalibrationResponse(payload)
            0xFC -> parseImuCalibrationResponse(payload)

            else -> {
                // Every ID here is below 0x80, where the signed byte equals the literal, so no
                // unsigned conversion is needed.
                when (payload.first()) {
                    0x0.toByte() -> parseSoftwareVersionResponse(payload)
                    0x09.toByte() -> parseWandInfoResponse(payload)
                    0x0E.toByte() -> parseProductInfoResponse(payload)
                    0x10.toByte() -> parseButtonPacket(payload)
                    0x2C.toByte() -> parseGesturePacket(payload)
                    else -> {
                        Timber.e(
                            "Could not decode packet. Invalid ID=" + payload.first().toInt() +
                                " size=" + payload.size
                        )
                    }
                }
            }

        }
    }

    fun handleButtonPacket(bs: ByteArray) {
        val buttonMessage = BitFlagsResponse(bs)
        val keys = buttonMessage.bitFlags
        val isAllSet = BitFlagsResponse.isAllSet(keys)
        BitFlagsResponse.isFlag3(keys)
        BitFlagsResponse.isFlag4(keys)
        // The packet needs at least four flags; the last four, in order, become button1 to
        // button4.
        val isFlag5 = keys[keys.size - 4]
        val isFlag6 = keys[keys.size - 3]
        val isFlag7 = keys[keys.size - 2]
        val isFlag8 = keys[keys.size - 1]
        // The listener hears every packet, before the gesture edge logic below and regardless of
        // its outcome.
        buttonListener?.onButtonTouched(isFlag5, isFlag6, isFlag7, isFlag8)


        if (isAllSet && !gestureActive) {
            gestureActive = true
            // Example: gestureCode 0x12AB34 gives r 0x12 (18), g 0xAB (171) and b 0x34 (52). The
            // infix shr and and are evaluated left to right, so each shift happens before its
            // mask.
            connection.sendData(
                RgbColorMessage(
                    channel = 3,
                    r = gestureCode shr 16 and 255,
                    g = gestureCode shr 8 and 255,
                    b = gestureCode and 255
                ).payload
            )
            gestureCallback?.onGestureStart()
        } else if (!isAllSet && gestureActive) {
            gestureActive = false
            connection.sendData(ClearLightsMessage().payload)
            // gestureCallback is not tied to streaming, so start and stop still reach it after
            // stopImuStreaming.
            gestureCallback?.onGestureStop()
        }

    }

    fun handleGesturePacket(bs: ByteArray) {
        if (streaming) {
            // The packet and the shared ShakeDetector go to GestureMessage, which parses the
            // samples; while not streaming, the packet is dropped.
            GestureMessage(bs, gestureDataAdapter).parseSamples()
        }
    }

    private fun parseButtonThresholdResponse(bs: ByteArray) {
        // Only payloads of exactly three bytes are accepted; pad goes to the first listener
        // argument and threshold to the second.
        if (bs.size == 3) {
            val button = PadThresholdResponse(bs)
            Timber.d("Threshold response " + button.threshold)
            buttonListener?.reportButtonThreshold(
                button.pad,
                button.threshold
            )
        } else {
            Timber.e("Invalid ButtonReadThresholdResponseMessage")
        }
    }

    private fun parseButtonCalibrationResponse(bs: ByteArray) {
        // Any 0xFB packet counts, with no length or content check.
        Timber.d("Calibrate baseline response")
        buttonListener?.reportCalibrationComplete()
    }

    private fun parseImuCalibrationResponse(bs: ByteArray) {
        Timber.d("IMU Calibration response")
        imuCalibrationListener?.onImuCalibrationComplete()
    }

    private fun parseButtonPacket(bs: ByteArray) {
        handleButtonPacket(bs)
    }

    private fun parseGesturePacket(bs: ByteArray) {
        handleGesturePacket(bs)
    }

    private fun parseProductInfoResponse(bs: ByteArray) {
        val productAdapter = ProductInfoResponse(bs)
        Timber.d("Received Product Information Response | " + productAdapter.info.javaClass.simpleName)
        wandInfoListener?.setWandProductInfo(productAdapter.info)
    }

    private fun parseWandInfoResponse(bs: ByteArray) {
        val msg = BoxAddressResponse(bs)
        wandInfoListener?.setCompanionAddress(msg.address)
    }

    private fun parseSoftwareVersionResponse(bs: ByteArray) {
        val msg = FirmwareVersionResponse(bs)
        wandInfoListener?.setFirmwareVersion(msg.version)
    }

    fun startImuStreaming(gestureCallback: GestureListener) {
        Timber.d("sendIMUStart() with gestureCallback (Streaming On)")
        streaming = true
        // The flag and the listener are set before the start command is sent, so gesture packets
        // arriving right after it are parsed.
        this.gestureCallback = gestureCallback
        connection.sendData(ImuStreamStartMessage().payload)
    }

    fun stopImuStreaming() {
        Timber.d("sendIMUStop() (Streaming Off)")
        streaming = false
        connection.sendData(ImuStreamStopMessage().payload)
    }
}
