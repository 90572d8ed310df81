/*
 * Drives the wand Bluetooth debug screen: it scans for a wand by name, connects to it, feeds its
 * gestures into a SpellTracker and reports progress through state flows. bindCallbacks must run
 * first, because it fills the lateinit callbacks, the tracker and the LED colour, and it hands the
 * scan callback to the scanner. The usual path is startScan, attemptScan, onNextResult,
 * startConnect, onConnected, onReady and then startImu, while onScanStopped moves the attempt
 * index forward. The connected and imuStreaming flags track the link alongside connectionState,
 * statusMessage carries text for the user, and boardResetEvent and drawState signal the drawing
 * board.
 */
package com.tortario.elder.ui.debug

import javax.inject.Inject
import android.bluetooth.le.ScanResult
import com.tortario.bluetooth.BluetoothService
import com.tortario.bluetooth.ble.connect.WandGattCallback
import com.tortario.bluetooth.ble.message.GestureListener
import com.tortario.bluetooth.ble.message.struct.version1.ClearLightsMessage
import com.tortario.bluetooth.ble.scan.BleScanCallback
import com.tortario.bluetooth.ble.scan.BleScanner
import com.tortario.bluetooth.ble.scan.callbacks.ScanResultListener
import com.tortario.bluetooth.ble.scan.callbacks.WandConnectionListener
import com.tortario.common.StateFlowViewModel
import com.tortario.elder.utils.ToastHelper
import com.tortario.elderspelltracker.SpellTracker
import timber.log.Timber

class WandBleDebugViewModel @Inject constructor(val bluetoothScannerHelper: BleScanner, val toastHelper: ToastHelper, val bluetoothService: BluetoothService) :
    StateFlowViewModel(), WandConnectionListener, ScanResultListener {

    /**
     * This is an index into BleScanner.getScanTimeouts(). It returns to 0 on stopScan, when a
     * result arrives, and after the third timeout in a row.
     */
    private var scanAttempt = 0

    /**
     * Only onConnected sets this to true, and the reset paths clear it. onToggleConnect uses it to
     * choose between disconnecting and scanning.
     */
    var connected = false
    var imuStreaming = false

    private var lowMovement = false
    /**
     * A packed RGB value that onReady sends to the wand. For example, 0x336699 is sent as 51, 102
     * and 153.
     */
    private var color = 0

    // Used to know when to reset the board when a new gesture is performed
    var resetPending = false

    // Spell tracker instance
    private lateinit var spellTracker: SpellTracker

    // State variables
    val connectionState = createStateFlow<DebugState>(DebugState.Idle)
    val drawState = createStateFlow<DrawState>(DrawState.Drawing(false))
    /**
     * This starts as null, so there is no event until the first reset. Wrapping each reset in an
     * Event lets an observer consume it only once.
     */
    val boardResetEvent = createStateFlow<Event<Boolean>?>(null)

    val statusMessage = createStateFlow<String?>(null)

    private lateinit var connectionCallback: WandGattCallback
    private lateinit var scanCallback: BleScanCallback
    private lateinit var gestureCallback: GestureListener

    // Sealed classes to interpret and generate state changes
    sealed class DebugState {
        object Idle : DebugState()
        object Connected : DebugState()
        object Disconnected : DebugState()
        object Retrying : DebugState()
        object ScanFailed : DebugState()
        object ScanTimedOut : DebugState()
        object Ready : DebugState()

        /**
         * These variants carry a flag, so one state type can report both the start and the end of
         * scanning, streaming or connecting.
         */
        data class Scanning(val isScanning: Boolean) : DebugState()
        data class Streaming(val isStreaming: Boolean) : DebugState()
        data class BatteryLevel(val level: Int) : DebugState()
        data class Connecting(val isConnecting: Boolean) : DebugState()
    }

    sealed class DrawState {
        data class Drawing(val isDrawing: Boolean) : DrawState()
    }

    /**
     * Interprets button clicks into actions
     */
    fun onCancelClicked() {
        stopScan()
    }

    fun onUiReset() {
        // The wand is disconnected only when connected, and gesture callbacks are removed only
        // when streaming, but the scanner is always stopped.
        if(connected) bluetoothService.wandConnection?.disconnectAndClose()
        bluetoothScannerHelper.stopScan()
        if(imuStreaming) bluetoothService.wandConnection?.removeGestureCallbacks()
        connected = false
        connectionState.setFlowValue(DebugState.Disconnected)
    }

    fun onToggleConnect() {
        if (connected) {
            disconnectWand()
        } else {
            startScan()
        }
    }

    fun onGestureStop() {
        Timber.d("Callback: onGestureStop()")

        //Here we have felt a stop to motion, so we immediately predict the spell and stop drawing
        drawState.setFlowValue(DrawState.Drawing(false))
        spellTracker?.recognizeSpell()
    }

    fun onGestureStart() {
        Timber.d("Callback: onGestureStart()")

        //Reset the board
        boardResetEvent.setFlowValue(Event(true))

        //Gesture started; now we are drawing
        drawState.setFlowValue(DrawState.Drawing(true))

        // The board is cleared before the new spell starts, so the new stroke does not mix with
        // the previous one.
        spellTracker?.resetBoard()
        spellTracker?.startSpell()
    }

    /**
     * Handles state changes
     */
    fun showNotScanning() {
        connectionState.setFlowValue(DebugState.Scanning(false))
    }

    fun startScan() {
        connectionState.setFlowValue(DebugState.Scanning(true))

        // Any scan still running is stopped first, so two scans do not overlap.
        bluetoothScannerHelper.stopScan()

        attemptScan()
    }

    fun attemptScan() {
        // Shows the attempt one-based, so scanAttempt 0 appears as Attempt #1.
        statusMessage.setFlowValue("Scanning for wands. Attempt #${scanAttempt + 1}")

        // scanAttempt stays within 0..2 (see onScanStopped), so getScanTimeouts() needs at least three
        // entries.
        bluetoothScannerHelper.startScanFilteredByName("Elder", BleScanner.getScanTimeouts()[scanAttempt])
    }

    fun stopScan() {
        Timber.d("Stopping scan - resetting states")

        // Resets the attempt index so the next scan starts with BleScanner.getScanTimeouts()[0].
        scanAttempt = 0

        bluetoothScannerHelper.stopScan()
        statusMessage.setFlowValue("Scan stopped.")

        showNotScanning()
    }

    override fun onBatteryLevelChanged(percent: Int) {
        connectionState.setFlowValue(DebugState.BatteryLevel(percent))
    }

    override fun onReady() {
        Timber.d("Callback: onReady()")

        // Kotlin infix calls bind left to right, so each argument is (color shr n) and 255, which
        // splits color into red, green and blue bytes.
        bluetoothService.wandConnection?.sendPacket(
            color shr 16 and 255,
            color shr 8 and 255,
            color and 255
        )

        connectionState.setFlowValue(DebugState.Ready)

        // Gesture streaming begins only after the wand reports that it is ready.
        startImu()
    }

    override fun onConnectError(error: Int) {
        Timber.d("Callback: onConnectError(), error $error")

        //Reset all state variables
        resetConnectionState()

        //Show failure message and reset board
        statusMessage.setFlowValue("Could not connect. Please retry.")
        boardResetEvent.setFlowValue(Event(true))
        // This needs bindCallbacks to have run first, because spellTracker is lateinit and throws
        // if it was never set.
        spellTracker.resetBoard()
    }

    fun resetConnectionState() {
        connected = false
        imuStreaming = false
        connectionState.setFlowValue(DebugState.Disconnected)
    }

    override fun onConnected() {
        Timber.d("Callback: onConnect()")

        connected = true

        connectionState.setFlowValue(DebugState.Connected)
        statusMessage.setFlowValue("Connected to wand.")
    }

    override fun onDisconnected() {
        Timber.d("Callback: onDisconnect()")

        // This only shows a toast and leaves connected and connectionState unchanged.
        toastHelper?.showToast("Disconnected")
    }

    override fun onNextResult(result: ScanResult?) {
        Timber.d("Callback: Result found... connecting")
        // The index is reset before the null check, so even a result without a device clears it.
        scanAttempt = 0
        // A null result or a null device returns here without connecting.
        val device = result?.device ?: return

        statusMessage.setFlowValue("Connecting to wand.")
        // connectWand runs before startConnect, which then reaches the new link through
        // bluetoothService.wandConnection.
        bluetoothService.connectWand(device, connectionCallback)
        startConnect()
    }

    override fun onScanFailed(errorCode: Int) {
        Timber.e("Callback: onScanFailed Error $errorCode")
        connectionState.setFlowValue(DebugState.ScanFailed)
        statusMessage.setFlowValue("Scan failed. Code: $errorCode")
    }

    override fun onScanStopped(retry: Boolean) {
        // When retry is true, scanning stops and the index resets. Otherwise attempts 0 and 1 move
        // on to 1 and 2 and post Retrying, while at index 2 the index goes back to 0 and
        // ScanTimedOut is posted, so three timeouts in a row end the cycle.
        if (retry) stopScan()
        else {
            if (scanAttempt in 0 until 2) {
                scanAttempt++
                connectionState.setFlowValue(DebugState.Retrying)
            } else {
                scanAttempt = 0
                connectionState.setFlowValue(DebugState.ScanTimedOut)
            }
        }
    }


    fun startConnect() {
        connectionState.setFlowValue(DebugState.Connecting(true))
        // When lowMovement is set, connect() is used; otherwise connectDirect() is used.
        if (lowMovement) bluetoothService.wandConnection?.connect()
        else bluetoothService.wandConnection?.connectDirect()
    }

    fun stopImu() {
        bluetoothService.wandConnection?.removeGestureCallbacks()
        imuStreaming = false
        connectionState.setFlowValue(DebugState.Streaming(false))
        Timber.d("Sending IMU STOP Message")
    }

    fun disconnectWand() {
        Timber.d("Disconnecting...")

        //Stop the IMU first
        stopImu()

        //Tell the client we are pausing, then disconnect it
        connectionCallback.sendData(ClearLightsMessage().payload)
        bluetoothService.wandConnection?.requestDisconnect()

        resetConnectionState()

        //Show success message, reset the board
        statusMessage.setFlowValue("Successfully disconnected.")
        drawState.setFlowValue(DrawState.Drawing(false))
        boardResetEvent.setFlowValue(Event(true))
        spellTracker.resetBoard()
    }


    fun startImu() {
        bluetoothService.wandConnection?.addGestureCallback(gestureCallback)
        imuStreaming = true
        connectionState.setFlowValue(DebugState.Streaming(true))
        Timber.d("Sending IMU START Message")
    }

    fun setLowMovement(checked: Boolean) {
        lowMovement = checked
    }

    /**
     * Must be called before scanning or before any callback that reads the lateinit fields.
     * Calling it again replaces all of them.
     */
    fun bindCallbacks(
        connectionCallback: WandGattCallback,
        scanCallback: BleScanCallback,
        gestureCallback: GestureListener,
        spellTracker: SpellTracker,
        color: Int
    ) {
        this.spellTracker = spellTracker
        this.connectionCallback = connectionCallback
        this.scanCallback = scanCallback
        this.gestureCallback = gestureCallback
        this.color = color

        // Without this registration, scan results would not reach the BleScanCallback.
        bluetoothScannerHelper.setScanCallback(scanCallback)
    }

    fun handleGestureStart() {
        // While a reset is pending, a gesture start only clears the board and does not start a
        // spell. resetPending is not cleared here.
        if (resetPending) {
            spellTracker.resetBoard()
            boardResetEvent.setFlowValue(Event(true))
        } else onGestureStart()
    }

    /**
     * Wraps content that can be consumed only once.
     */
    open class Event<out T>(private val content: T) {

        /**
         * This becomes true on the first consume call and stays true.
         */
        var enabled = false
            private set

        /**
         * Returns the content and prevents its use again.
         */
        fun consume(): T? {
            // The first call returns the content and every later call returns null. For example,
            // Event(true).consume() gives true, and then gives null.
            return if (enabled) {
                null
            } else {
                enabled = true
                content
            }
        }
    }
}
