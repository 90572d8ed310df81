/*
 * Decodes packets received from the wand and sends command messages back through the WandManager's
 * sendWandComm. decode picks a handler by the packet's first byte and forwards results to
 * whichever listeners are set; a null listener silently drops that result. Three fields are shared
 * between the send and receive paths: pommelColor is set by sendButtonNotification and used on the
 * next button press, imuEnabled is toggled by sendIMUStart/sendIMUStop and decides whether IMU
 * packets are parsed, and buttonPressed lets press and release each fire only once. If no colour
 * has been sent, pommelColor stays 0 and a press lights channel 3 with r=g=b=0.
 */
package com.tortario.elder.devices

import android.graphics.Color
import com.tortario.bluetooth.ble.message.ButtonListener
import com.tortario.bluetooth.ble.message.GestureListener
import com.tortario.bluetooth.ble.message.ImuCalibrationListener
import com.tortario.bluetooth.ble.message.WandInfoListener
import com.tortario.bluetooth.ble.message.struct.version1.BitFlagsResponse
import com.tortario.bluetooth.ble.message.struct.version1.BoxAddressResponse
import com.tortario.bluetooth.ble.message.struct.version1.ClearLightsMessage
import com.tortario.bluetooth.ble.message.struct.version1.FirmwareVersionResponse
import com.tortario.bluetooth.ble.message.struct.version1.GestureMessage
import com.tortario.bluetooth.ble.message.struct.version1.ImuStreamStartMessage
import com.tortario.bluetooth.ble.message.struct.version1.ImuStreamStopMessage
import com.tortario.bluetooth.ble.message.struct.version1.PadSelectMessage
import com.tortario.bluetooth.ble.message.struct.version1.PadThresholdResponse
import com.tortario.bluetooth.ble.message.struct.version1.PadValueMessage
import com.tortario.bluetooth.ble.message.struct.version1.PommelLightMessage
import com.tortario.bluetooth.ble.message.struct.version1.ProductInfoResponse
import com.tortario.bluetooth.ble.message.struct.version1.RgbColorMessage
import com.tortario.bluetooth.ble.message.struct.version1.ShakeDetector
import timber.log.Timber

class WandCharacteristicManager(
    private val callback: WandManager,
    var gestureDataAdapter: ShakeDetector

) {

    var wandButtonListener: ButtonListener? = null
    var productInfoUpdater: WandInfoListener? = null

    private var pommelColor = 0

    var gestureListener: GestureListener? = null
        set(listener) {
            field = listener
            if (listener == null) {
                Timber.d("gesture callback set to null (Streaming Disabled)")
            } else {
                Timber.d("gesture callback (Streaming) listener to %s", listener.javaClass.simpleName)
            }
        }

    var imuCalibrationListener: ImuCalibrationListener? = null

    private var buttonPressed = false
    private var imuEnabled = false


    /**
     * Main entry point for received packets
     */
    fun decode(payload: ByteArray) {
        if (payload.isEmpty()) return
        // The first byte is read as unsigned 0..255, because as a signed Byte an ID such as 0xDD
        // would be -35 and never match.
        when (payload[0].toUByte().toInt()) {
            0xDD -> {
                // A threshold response is accepted only at exactly 3 bytes; any other length is
                // logged and dropped.
                if (payload.size == 3) {
                    val resp = PadThresholdResponse(payload)
                    Timber.d("Threshold response ${resp.threshold}")
                    wandButtonListener?.reportButtonThreshold(resp.pad, resp.threshold)
                } else {
                    Timber.e("Invalid ButtonReadThresholdResponseMessage")
                }
            }
            0xFB -> {
                Timber.d("Calibrate baseline response")
                wandButtonListener?.reportCalibrationComplete()
            }
            0xFC -> {
                Timber.d("IMU Calibration response")
                imuCalibrationListener?.onImuCalibrationComplete()
            }
            else -> {
                // The remaining IDs are all below 0x80, so comparing the signed byte gives the
                // same result as the unsigned value.
                when (payload[0]) {
                    0x00.toByte() -> {
                        productInfoUpdater?.setFirmwareVersion(FirmwareVersionResponse(payload).version)
                    }

                    0x09.toByte() -> {
                        productInfoUpdater?.setCompanionAddress(BoxAddressResponse(payload).address)
                    }

                    0x0E.toByte() -> {
                        val infoResp = ProductInfoResponse(payload)
                        Timber.d("Received Product Information Response | ${infoResp.info::class.java.simpleName}")
                        productInfoUpdater?.setWandProductInfo(infoResp.info)
                    }

                    0x10.toByte() -> {
                        onButtonPayload(payload)
                    }

                    0x2C.toByte() -> {
                        onIMUPacket(payload)
                    }

                    else -> {
                        // The ID is logged as a signed int, so an unknown byte 0xF0 appears as
                        // -16.
                        Timber.e("Could not decode packet. Invalid ID=${payload[0].toInt()} size=${payload.size}")
                    }
                }
            }
        }
    }

    /**
     * IMU packets that arrive while streaming is off are discarded; otherwise their samples are
     * parsed into gestureDataAdapter.
     */
    private fun onIMUPacket(payload: ByteArray) {
        if (imuEnabled)
            GestureMessage(payload, gestureDataAdapter).parseSamples()
    }

    private fun onButtonPayload(payload: ByteArray) {
        val resp = BitFlagsResponse(payload)
        // The last four flags map to buttons 1 to 4 in order, while isPressed comes from
        // BitFlagsResponse.isAllSet over the whole flag array.
        val isPressed = BitFlagsResponse.isAllSet(resp.bitFlags)

        wandButtonListener?.onButtonTouched(
            button1 = resp.bitFlags[resp.bitFlags.size - 4],
            button2 = resp.bitFlags[resp.bitFlags.size - 3],
            button3 = resp.bitFlags[resp.bitFlags.size - 2],
            button4 = resp.bitFlags[resp.bitFlags.size - 1]
        )

        // This acts on the change of state only, so repeated "pressed" packets do not resend the
        // colour or restart the gesture. For example, pommelColor 0xFFFF8000 gives r=255, g=128,
        // b=0; masking with 0xFF drops the alpha byte.
        if (isPressed && !buttonPressed) {
            buttonPressed = true
            callback.sendWandComm(RgbColorMessage(
                channel = 3,
                r = pommelColor.shr(16).and(0xFF),
                g = pommelColor.shr(8).and(0xFF),
                b = pommelColor.and(0xFF)
            ))
            gestureListener?.onGestureStart()
        } else if (!isPressed && buttonPressed) {
            buttonPressed = false
            callback.sendWandComm(ClearLightsMessage())
            gestureListener?.onGestureStop()
        }
    }


    /**
     * Requests the current button threshold
     */
    fun requestButtonThreshold(sensorSelection: Int) {
        val payload = PadSelectMessage(sensorSelection)
        callback.sendWandComm(payload)
    }

    /**
     * Color.parseColor accepts forms such as "#FF8000" and throws IllegalArgumentException on an
     * unknown string, which happens before the message is sent. The parsed colour is only stored
     * here and is shown later, on the next press.
     */
    fun sendButtonNotification(pommelColor: String) {
        val payload = PommelLightMessage(false)
        Timber.d("Sending button notification - ${payload.payload[1]}")
        this.pommelColor =  Color.parseColor(pommelColor)
        callback.sendWandComm(payload)
    }

    /**
     * Sets the button threshold value
     */
    fun sendSetButtonThreshold(sensorSelection: Int, value: Int) {
        callback.sendWandComm(PadValueMessage(sensorSelection, value))
    }

    /**
     * Start IMU streaming
     */
    fun sendIMUStart() {
        Timber.d("sendIMUStart() (Streaming On)")
        // The flag is set before the start message is sent, so samples arriving straight after it
        // are not dropped.
        imuEnabled = true
        callback.sendWandComm(ImuStreamStartMessage())
    }

    /**
     * Stop IMU streaming
     */
    fun sendIMUStop() {
        Timber.d("sendIMUStop() (Streaming Off)")
        // The flag is cleared first, so IMU packets still in flight after the stop request are
        // ignored.
        imuEnabled = false
        callback.sendWandComm(ImuStreamStopMessage())
    }

}
