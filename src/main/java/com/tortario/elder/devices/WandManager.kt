/*
 * Manages one Bluetooth LE wand: it scans for the wand, connects through BleConnectionManager,
 * finds the wand-to-app, app-to-wand and battery characteristics, then asks the wand for product
 * info, firmware version and box address. Replies on the wand-to-app characteristic go to
 * WandCharacteristicManager. Its product info callback stores the finished WandDevice, turns on
 * the IMU stream and moves the connection state to Ready, and that move sends a pairing macro.
 * Connection, battery, touch, movement, wand and calibration state reach observers through
 * StateFlows. Outgoing messages end in sendDeviceComm. The last wand is read from SessionStore at
 * construction and written back by persistWand.
 */
package com.tortario.elder.devices

import javax.inject.Singleton
import javax.inject.Inject
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.content.Context
import com.tortario.analytics.Analytics
import com.tortario.analytics.WandHardware
import com.tortario.bluetooth.ble.message.GestureListener
import com.tortario.bluetooth.ble.message.ImuCalibrationListener
import com.tortario.bluetooth.ble.message.struct.version1.BoxAddressRequest
import com.tortario.bluetooth.ble.message.struct.version1.ClearLightsMessage
import com.tortario.bluetooth.ble.message.struct.version1.DeviceInfoIndex
import com.tortario.bluetooth.ble.message.struct.version1.FactoryUnlockRequest
import com.tortario.bluetooth.ble.message.struct.version1.FirmwareVersionRequest
import com.tortario.bluetooth.ble.message.struct.version1.ImuCalibrationRequest
import com.tortario.bluetooth.ble.message.struct.version1.MacroFlushMessage
import com.tortario.bluetooth.ble.message.struct.version1.MessageStruct
import com.tortario.bluetooth.ble.message.struct.version1.ProductInfoRequest
import com.tortario.bluetooth.ble.message.struct.version1.ShakeDetector
import com.tortario.bluetooth.ble.scan.BleScanCallback
import com.tortario.bluetooth.ble.scan.BleScanner
import com.tortario.bluetooth.ble.scan.callbacks.ScanResultListener
import com.tortario.bluetooth.ble2.BleCallbacks
import com.tortario.bluetooth.ble2.BleConnectionManager
import com.tortario.common.ConsumableEvent
import com.tortario.common.StateFlowHolder
import com.tortario.common.extensions.getRawResourceId
import com.tortario.common.session.SessionStore
import com.tortario.common.utils.Utils
import com.tortario.elder.base.WandMovementSoundManager
import com.tortario.elder.devices.WandManager.Companion.WandCalibrationState
import com.tortario.elder.ui.debug.DebugSettings
import com.tortario.elder.ui.spellcasting.MacroSelector
import com.tortario.elder.utils.SpellCaster
import com.tortario.elderspelltracker.SpellTracker
import com.tortario.network.elder.model.CommandWand
import com.tortario.network.elder.model.ConfigWand
import com.tortario.wand.base.WandConnectionState
import com.tortario.wand.message.MacroFactory
import com.tortario.wand.message.MacroType
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.UUID

/**
 * One shared instance. SpellGestureHandler and WandButtonHelper both receive it, it is the
 * ScanResultListener of its own BleScanCallback, and it registers itself as the
 * ImuCalibrationListener once notifications are set up.
 */
@SuppressLint("MissingPermission")
@Singleton
class WandManager @Inject constructor(
    private val context: Context,
    private val bluetoothScannerHelper: BleScanner,
    private val spellMacroHelper: MacroSelector,
    private val spellTracker: SpellTracker,
    private val keyValueStore: SessionStore,
    private val debugSettings: DebugSettings,
    private val wandBoxManager: WandBoxManager,
    private val castingManager: SpellCaster,
    private val wandMovementSoundManager: WandMovementSoundManager,
    private val connectionManager: BleConnectionManager,
    private val analyticsHelper: Analytics
) : StateFlowHolder(), ScanResultListener, ImuCalibrationListener {

    /**
     * Always null. It only serves as the starting value of wandUpdated.
     */
    val default: WandDevice? = null

    /**
     * Starting value until onMtuChanged reports the negotiated size. Every MacroFactory build
     * reads the current value when it splits a macro into messages.
     */
    private var mtu: Int = 517
    /**
     * Restored from storage in init, rebuilt by initializeNewWand and the product info callback,
     * and set to null by forgetWand. sendWandComm drops messages while it or its device is null.
     */
    var wand: WandDevice? = null
        private set(value) {
            field = value
            Timber.d(" Wand set to %s", value?.device?.name)
        }
    /**
     * Copied from startScan's filterForCurrentWand. It chooses between the paired and reconnected
     * analytics events and between the PAIRING and PAIRING_CONFIRMATION macros, and it decides
     * whether button thresholds and the box scan run once info arrives.
     */
    private var isWandReconnect = false

    /**
     * Shows only the outcome of the last persistWand call, so it starts false even when init
     * restored a wand from storage.
     */
    var isWandPersisted = false
        private set

    /**
     * Lazy, but init passes it to setCustomGestureListener, so it is created during construction.
     */
    val gestureHandler: SpellGestureHandler by lazy {
        SpellGestureHandler(
            wandManager = this,
            castingManager = castingManager,
            wandMovementSoundManager = wandMovementSoundManager
        )
    }

    /**
     * First created when initializeNewWand makes it the button listener, or when a DisConnected
     * state clears its button states.
     */
    val buttonHelper: WandButtonHelper by lazy { WandButtonHelper(wandManager = this) }

    /**
     * These three stay null until initCharacteristics finds them on a connected device. They keep
     * old values across disconnects until the next lookup replaces them.
     */
    private var characteristicBattery: BluetoothGattCharacteristic? = null
    private var characteristicAppComm: BluetoothGattCharacteristic? = null
    private var characteristicImuComm: BluetoothGattCharacteristic? = null
    /**
     * Gets each decoded motion sample as seven values and passes all of them to spellTracker. The
     * moving flag is only ever set to true here, and only while trackWandMovement is on and either
     * low movement is accepted or isShake passes with threshold 1.0f. Clearing the flag is left to
     * other callers of setWandMovingState.
     */
    private val defaultGestureDataAdapter: ShakeDetector by lazy {
        ShakeDetector { ax, ay, az, gx, gy, gz, p ->
            spellTracker.update(ax, ay, az, gx, gy, gz, p)
            if (debugSettings.wandMovementSound) {
                wandMovementSoundManager.volumeFlow.value =
                    ShakeDetector.magnitude(ax, ay, az)
            }
            if (trackWandMovement) {
                if (debugSettings.acceptLowMovement ||
                    ShakeDetector.isShake(ax, ay, az, 1.0f)
                ) {
                    setWandMovingState(true)
                }
            }
        }
    }
    /**
     * Default callback for startScan. connectNextResult polls it for the next queued result.
     */
    private val wandManagerScanCallback = BleScanCallback(this)
    /**
     * Built in init with this manager as callback. All later code treats it as nullable and skips
     * the work when it is absent.
     */
    private var wandCharacteristicManager: WandCharacteristicManager? = null

    /**
     * Charging is not reported directly. onBatteryUpdate infers it from a reading of 100.
     */
    private var batteryPercent = 100
    private var isCharging = false

    /**
     * Handle for the calibration timeout started by calibrateImu. It is cancelled by the timeout's
     * own first emission or by onImuCalibrationComplete.
     */
    private var calibrationTimeout: Job? = null

    /**
     * Order matters here: the stored wand is restored first, and WandCharacteristicManager must
     * exist before setCustomGestureListener. That call writes into the manager and does nothing
     * while the manager is null.
     */
    init {
        // Set the wand to the object stored before killing the app, if present
        wand = keyValueStore.getObject(
            LAST_CONNECTED_WAND_PREFS_KEY,
            WandDevice::class.java
        )
        Timber.d("Got wand from storage address=${wand?.address}")

        // Setup callback to handle transmission from wand
        wandCharacteristicManager = WandCharacteristicManager(
            callback = this,
            gestureDataAdapter = defaultGestureDataAdapter
        )

        // Route gestures from the wand to the spell gesture handler
        setCustomGestureListener(gestureHandler)
    }

    /**
     * Installed on connectionManager just before each connect. Reads and notifications both go to
     * handleCharacteristic, so the first battery read and later battery notifications are handled
     * the same way.
     */
    private val wandConnectionListener: BleCallbacks by lazy {
        BleCallbacks().apply {
            onGattReady = { gatt ->
                Timber.d("Wand Connected!  ${gatt.device.name} ${gatt.device.address}")
                handleConnectionComplete(gatt.device)
            }
            onDisconnected = { d ->
                Timber.d("Disconnected or unable to connect to wand ${d.name}")
                onDisconnect()
            }
            onConnectionError = { d, i ->
                Timber.e("Error connecting to device ${d.name} ${d.address} $i")
                onConnectError(i)
            }
            onMtuChanged = { d, i ->
                Timber.d("Device mtu changed %s %s MTU: %d", d.name, d.address, i)
                setMtu(i)
            }
            onCharacteristicChanged = { _, characteristic, value ->
                handleCharacteristic(characteristic, value)
            }
            onCharacteristicWrite = { d, characteristic ->
                Timber.d("Wrote to ${characteristic.uuid} on ${d.name}")
            }
            onCharacteristicRead = { _, characteristic, value ->
                handleCharacteristic(characteristic, value)
            }
            onNotificationsEnabled = { d, characteristic ->
                Timber.d("Enabled notifications on ${characteristic.uuid} on ${d.name}")
            }
            onNotificationsDisabled = { d, characteristic ->
                Timber.d("Disabled notifications on ${characteristic.uuid} on ${d.name}")
            }
        }
    }

    private val mutableWandConnectionState: MutableStateFlow<WandConnectionState> =
        MutableStateFlow(WandConnectionState.Default)

    /**
     * -1 means no battery reading has arrived yet.
     */
    private val mutableWandBatteryPercentage: MutableStateFlow<Int> = MutableStateFlow(-1)

    /**
     * These event flows come from StateFlowHolder.mutableStateFlow and are updated through
     * setNext, with each value wrapped in a ConsumableEvent.
     */
    val wandTouchActivatedState: StateFlow<ConsumableEvent<Boolean>> =
        mutableStateFlow(ConsumableEvent(false))

    val wandMovingState: StateFlow<ConsumableEvent<Boolean>> =
        mutableStateFlow(ConsumableEvent(false))

    val wandUpdated: StateFlow<ConsumableEvent<WandDevice?>> =
        mutableStateFlow(ConsumableEvent(default))

    val calibrationComplete: StateFlow<ConsumableEvent<Boolean>> =
        mutableStateFlow(ConsumableEvent(false))

    val calibrateImuState: StateFlow<ConsumableEvent<WandCalibrationState>> =
        mutableStateFlow(ConsumableEvent(WandCalibrationState.Default))

    /**
     * Read for every motion sample in defaultGestureDataAdapter. It gates only the moving-state
     * update, not spell tracking.
     */
    private var trackWandMovement = false
    fun setTrackWandMovement(value: Boolean) {
            trackWandMovement = value
            Timber.d(
                "Tracking wand movement ".plus(trackWandMovement).plus(" Wand Moved:")
                    .plus(wandMovingState.value)
            )
        }

    /**
     * Every assignment sends a start or stop command, even when the value does not change. Nothing
     * is sent while wandCharacteristicManager is null.
     */
    var streamIMU = false
        set(value) {
            field = value
            when (value) {
                true -> sendIMUFlag(true)
                else -> sendIMUFlag(false)
            }
        }

    val wandConnectionState: StateFlow<WandConnectionState>
        get() = mutableWandConnectionState.asStateFlow()

    val wandBatteryPercentage: StateFlow<Int>
        get() = mutableWandBatteryPercentage.asStateFlow()

    /**
     * Returns a new listener on each read. Starting a gesture sends the no-haptic ready macro
     * through sendMacro(MacroType), which flushes the wand's macro queue first.
     */
    val silentGestureListener: GestureListener
        get() = object : GestureListener {
            override fun onGestureStart() {
                sendMacro(MacroType.READY_TO_CAST_NO_HAPTIC)
            }

            override fun onGestureStop() {}
        }

    /**
     * The scan callback is installed even when the scan does not start. Returns false if the state
     * is already Ready, or if a filtered scan is requested but no stored address exists. Otherwise
     * it returns isScanning() right after starting. Example: filterForCurrentWand true with wand
     * null leaves isWandReconnect true, stops any running scan and returns false without changing
     * state.
     */
    fun startScan(
        filterForCurrentWand: Boolean,
        scanPeriod: Long = BleScanner.getScanTimeouts().first(),
        scanCallback: BleScanCallback = wandManagerScanCallback
    ): Boolean {
        isWandReconnect = filterForCurrentWand
        // Subscribe to scan results
        bluetoothScannerHelper.setScanCallback(scanCallback)

        if (wandConnectionState.value != WandConnectionState.Ready) {
            // Stops any running scan so the new period and filters replace it.
            bluetoothScannerHelper.stopScan()
            if (filterForCurrentWand) {
                wand?.address?.let {
                    Timber.d("Scanning for wand by device address %s", it)
                    val filters = listOf(
                        ScanFilter.Builder()
                            .setDeviceAddress(it)
                            .build()
                    )
                    Timber.d("Scanning for $scanPeriod")
                    bluetoothScannerHelper.startScanWithFilters(scanPeriod, filters)
                    setWandConnectionState(WandConnectionState.ScanStarted)
                } ?: run {
                    Timber.w("Previously saved wand's address is null")
                    // A non-local return from startScan, so ScanStarted is never published without
                    // an address.
                    return false
                }
            } else {
                Timber.d("Scanning for $scanPeriod")
                bluetoothScannerHelper.startScan(scanPeriod)
                setWandConnectionState(WandConnectionState.ScanStarted)
            }
            return isScanning()
        }

        Timber.w("Bluetooth device scan not available. Device currently Connected")
        return false
    }

    fun isScanning() = bluetoothScannerHelper.isScanning()

    /**
     * Does nothing unless the wand has reported a companion address, which comes from the box
     * address request in getInfo.
     */
    private fun connectBox() {
        wand?.companionAddress?.let { address -> scanForBox(address) }
    }

    /**
     * Only queues writes. Answers arrive asynchronously on the wand-to-app characteristic and are
     * decoded by WandCharacteristicManager.
     */
    private fun getInfo(device: BluetoothDevice) {
        requestProductInfo(device)
        sendFirmwareVersionRequest(device)
        sendWandBoxAddressRequest(device)
    }

    /**
     * Dispatches on the string form of the UUID. Java prints UUIDs in lowercase, so the companion
     * constants must stay lowercase to match. The battery and app-to-wand branches read the first
     * byte, so they need a value of at least one byte.
     */
    private fun handleCharacteristic(
        characteristic: BluetoothGattCharacteristic,
        bs: ByteArray
    ) {
        when (characteristic.uuid.toString()) {
            GATT_BATTERY_SERVICE_CHARACTERISTIC_UUID -> onBatteryUpdate(bs.first().toInt())
            WANDCOMM_WANDTOAPP -> wandCharacteristicManager?.decode(bs)
            WANDCOMM_APPTOWAND -> Timber.d("Received Wand Comm: ${bs[0].toInt()}")
            else -> Timber.e("Receive: Characteristic not registered ${characteristic.uuid}")
        }
    }

    /**
     * Called from onGattReady. initializeNewWand must run before getInfo, because it looks up
     * characteristicAppComm and sendDeviceComm silently drops writes without it.
     */
    private fun handleConnectionComplete(
        device: BluetoothDevice
    ) {
        setWandConnectionState(WandConnectionState.Connect)
        initializeNewWand(device)
        getInfo(device)
    }

    /**
     * A service with no characteristic list adds nothing, and if getServices returns null all
     * three fields become null. Each field takes the first characteristic whose UUID matches.
     */
    private fun initCharacteristics(device: BluetoothDevice) {
        // Get the gatt services and list all their characteristics
        val characteristics = connectionManager.getServices(device)
            ?.flatMap { it.characteristics ?: emptyList() }
        characteristicImuComm = characteristics?.firstOrNull { char ->
            char.uuid == UUID.fromString(WANDCOMM_WANDTOAPP)
        }
        characteristicAppComm = characteristics?.firstOrNull { char ->
            char.uuid == UUID.fromString(WANDCOMM_APPTOWAND)
        }
        characteristicBattery = characteristics?.firstOrNull { char ->
            char.uuid == UUID.fromString(GATT_BATTERY_SERVICE_CHARACTERISTIC_UUID)
        }
        subscribeToNotifications(device)
    }

    /**
     * The builder always gets the new device. The stored wand is replaced right away only when it
     * exists and reports itself incomplete. A null or complete wand stays as it is until the info
     * factory calls back.
     */
    private fun initializeNewWand(device: BluetoothDevice) {
        Timber.d("Building initial wand before info fetched")
        val wandBuilder = WandDeviceBuilder(
            device = device,
            deviceType = WandDeviceType.Wand,
            address = device.address
        )
        if (wand?.isComplete() == false) {
            wand = wandBuilder.buildInitial()
        } else Timber.d("Using previously saved wand")

        initCharacteristics(device)

        // Runs once the factory has collected the product info. It replaces and publishes the
        // wand, sends the paired event only for a fresh pairing, and on reconnect sets button
        // thresholds and then scans for the box. It then starts the IMU stream and moves to Ready,
        // which sends the pairing macro. The new wand is not persisted here.
        wandCharacteristicManager?.productInfoUpdater = (
            WandDeviceInfoFactory(wandBuilder) { completedWand ->
                wand = completedWand
                setWandUpdated(completedWand)

                if (!isWandReconnect) sendAnalyticsEvent("Wand Paired")

                if (isWandReconnect) {
                    Timber.d("Calibrating wand buttons on reconnect")
                    wand?.type?.let { buttonHelper.setButtonThresholds(it) }
                    Timber.d("Connecting wand box after thresholds")
                    connectBox()
                }

                streamIMU = true
                setWandConnectionState(WandConnectionState.Ready)
            }
        )
        wandCharacteristicManager?.wandButtonListener = buttonHelper
    }

    /**
     * Callbacks are set before connect so the first GATT events reach wandConnectionListener.
     */
    private fun initializeWandConnection(device: BluetoothDevice) {
        connectionManager.setCallbacks(wandConnectionListener)
        connectionManager.connect(device, context)
    }

    /**
     * Example: a reading of 100 sets isCharging. A later reading of 95 clears it and restarts the
     * IMU stream. A reading of 95 without charging changes only the published percentage. Every
     * reading is published.
     */
    private fun onBatteryUpdate(batteryPercent: Int) {
        Timber.d("battery: $batteryPercent")
        this.batteryPercent = batteryPercent
        when {

            // Battery no longer full after charging: resume the IMU stream
            batteryPercent != 100 && isCharging -> {
                isCharging = false
                streamIMU = true
            }

            batteryPercent == 100 -> isCharging = true
        }
        setWandBatteryPercentage(batteryPercent)
    }

    private fun requestProductInfo(device: BluetoothDevice) {
        // One ProductInfoRequest is sent for each DeviceInfoIndex entry, so the wand reports every
        // info field.
        DeviceInfoIndex.values().forEach {
            sendDeviceComm(device, ProductInfoRequest(it.id))
        }
    }

    /**
     * The box scan runs for 12000 ms and is handled entirely by WandBoxManager.
     */
    private fun scanForBox(wandBoxAddress: String) {
        Timber.d("Scanning for wand box $wandBoxAddress")
        val filters = listOf(
            ScanFilter.Builder()
                .setDeviceAddress(wandBoxAddress)
                .build()
        )
        // Start scanning for the wand box
        wandBoxManager.startWandBoxScan(filters, scanPeriod = 12000L)
    }

    private fun sendIMUFlag(flag: Boolean) {
        if (flag) wandCharacteristicManager?.sendIMUStart() else wandCharacteristicManager?.sendIMUStop()
    }

    /**
     * Null fields become the string "null" through toString. The wand type fills both the type and
     * variety fields.
     */
    private fun sendAnalyticsEvent(analyticsEvent: String) {
        val wandHardware = WandHardware(
            uuid = wand?.deviceID,
            firmware = wand?.firmware,
            sku = wand?.sku.toString(),
            serialNo = wand?.serialNumber.toString(),
            type = wand?.type.toString(),
            variety = wand?.type.toString(),
            feature = wand?.version.toString()
        )
        analyticsHelper.track(analyticsEvent, wandHardware)
    }

    /**
     * The payload goes out unchanged. Messages are dropped without any log while the app-to-wand
     * characteristic has not been found.
     */
    private fun sendDeviceComm(device: BluetoothDevice, message: MessageStruct) {
        characteristicAppComm?.also { appComm ->
            connectionManager.writeCharacteristic(device, appComm, message.payload)
        }
    }

    private fun sendFirmwareVersionRequest(device: BluetoothDevice) {
        sendDeviceComm(device, FirmwareVersionRequest())
    }

    private fun sendWandBoxAddressRequest(device: BluetoothDevice) {
        sendDeviceComm(device, BoxAddressRequest())
    }

    private fun setCalibrationComplete(isComplete: Boolean) {
        calibrationComplete.setNext(ConsumableEvent(isComplete))
    }

    /**
     * Affects only macros built after this call.
     */
    private fun setMtu(mtu: Int) {
        this.mtu = mtu
    }

    fun setWandMovingState(isMoving: Boolean) {
        wandMovingState.setNext(ConsumableEvent(isMoving))
    }

    /**
     * Ready side effects run only on the change into Ready, so repeated Ready calls do not resend
     * a pairing macro. The macro is sent before observers see Ready. DisConnected clears button
     * and touch state and disconnects a connected box before the new state is published.
     */
    private fun setWandConnectionState(state: WandConnectionState) {
        if (state == WandConnectionState.Ready) {
            if (mutableWandConnectionState.value != WandConnectionState.Ready) {
                if (isWandReconnect) {
                    sendAnalyticsEvent("Wand ReConnected")
                    Timber.d("Sending PAIRING_CONFIRMATION confirmation macro")
                    sendMacro(MacroType.PAIRING_CONFIRMATION)
                } else {
                    Timber.d("Sending PAIRING macro wand tip blue")
                    sendMacro(MacroType.PAIRING)
                }
            }
        } else if (state == WandConnectionState.DisConnected) {
            buttonHelper.clearButtonStates()
            setWandTouchActivatedState(false)
            // Disconnect the wand box on wand disconnection
            if (wandBoxManager.isBoxConnected()) wandBoxManager.disconnect()
        }
        mutableWandConnectionState.value = state
    }

    fun setWandTouchActivatedState(isTouched: Boolean) {
        wandTouchActivatedState.setNext(ConsumableEvent(isTouched))
    }

    private fun setWandBatteryPercentage(i: Int) {
        mutableWandBatteryPercentage.value = i
    }

    private fun setWandUpdated(device: WandDevice?) {
        wandUpdated.setNext(ConsumableEvent(device))
    }

    /**
     * Missing characteristics are skipped. The battery level is read once so a percentage arrives
     * before the first notification.
     */
    private fun subscribeToNotifications(device: BluetoothDevice) {
        characteristicBattery?.also {
            connectionManager.readCharacteristic(device, it)
            Timber.d("Subscribing to battery")
            connectionManager.enableNotifications(device, it)
        }
        characteristicImuComm?.also {
            Timber.d("Subscribing to app data")
            connectionManager.enableNotifications(device, it)
        }
        wandCharacteristicManager?.imuCalibrationListener = this
    }

    /**
     * This does nothing unless the wand is connected. It arms a 7000 ms timeout that
     * onImuCalibrationComplete cancels. It then stops the IMU stream and waits 2 s before sending
     * the factory unlock and IMU calibration requests.
     */
    suspend fun calibrateImu() {
        if (!this.isWandConnected()) return
        Timber.d("Calibrating IMU")
        setCalibrateImuState(WandCalibrationState.Calibrating)
        // Set calibrationTimeout
        calibrationTimeout = Utils.flowTimer(
            0.toDuration(DurationUnit.MILLISECONDS),
            7000.toDuration(DurationUnit.MILLISECONDS)
        )
            .onEach {
                // The timeout cancels its own job on the first emission, so TimedOut is set at
                // most once per calibration.
                Timber.e("Imu Calibration timed out")
                calibrationTimeout?.cancel()
                setCalibrateImuState(WandCalibrationState.TimedOut)
            }
            .launchIn(CoroutineScope(Dispatchers.Default))
        // The stream stops first, and the 2 s delay suspends the caller before the unlock and
        // calibration requests are sent.
        streamIMU = false
        delay(2000L)
        factoryUnlockRequest()
        sendWandComm(ImuCalibrationRequest())
    }

    fun clearWandLights() {
        sendWandComm(ClearLightsMessage())
    }

    /**
     * Returns whatever the scan callback reports about polling its next queued result.
     */
    fun connectNextResult(): Boolean = this.wandManagerScanCallback.pollNextResult()

    private fun sendWandMacroFlush() {
        sendWandComm(MacroFlushMessage())
    }

    /**
     * While connected, only a disconnect is requested. DisConnected then arrives through
     * onDisconnected and onDisconnect, which also sends the analytics event. Otherwise the state
     * is set directly, without analytics.
     */
    fun disconnect() {
        if (isScanning()) bluetoothScannerHelper.stopScan()
        if (this.isWandConnected()) {
            wand?.device?.let {
                connectionManager.disconnect(it)
            }
        } else {
            setWandConnectionState(WandConnectionState.DisConnected)
        }
    }

    fun factoryUnlockRequest() {
        sendWandComm(FactoryUnlockRequest())
        Timber.d("Request factory unlock")
    }

    /**
     * Removes the stored wand but leaves any live connection alone.
     */
    fun forgetWand() {
        wand = null
        persistWand()
    }

    fun setCalibrateImuState(state: WandCalibrationState) {
        calibrateImuState.setNext(ConsumableEvent(state))
    }

    /**
     * Returns false when the wand, its device or its address is null. Otherwise it asks
     * connectionManager about the device.
     */
    fun isWandConnected(): Boolean {
        val result = wand?.device?.run {
            address?.let { connectionManager.isConnected(this) }
        } ?: false
        Timber.d("IsConnected $result")
        return result
    }

    /**
     * Runs on the main dispatcher. If the timeout has already fired, the state goes from TimedOut
     * to Complete one second after this call.
     */
    override fun onImuCalibrationComplete() {
        CoroutineScope(Dispatchers.Main).launch {
            calibrationTimeout?.cancel()
            delay(1000)
            streamIMU = true
            setCalibrateImuState(WandCalibrationState.Complete)
        }
    }

    /**
     * A null result still publishes ScanResult(null), but no connection is attempted.
     */
    override fun onNextResult(result: ScanResult?) {
        Timber.d("onScanResult: $result")
        result?.also { initializeWandConnection(it.device) }
        setWandConnectionState(WandConnectionState.ScanResult(result))
    }

    override fun onScanFailed(error: Int) {
        Timber.d("onScanFailed: $error")
        setWandConnectionState(WandConnectionState.ScanFailed(error))
    }

    override fun onScanStopped(reSchedule: Boolean) {
        Timber.d("onScanStopped: $reSchedule")
        setWandConnectionState(WandConnectionState.ScanStopped(reSchedule))
    }

    fun onConnect() {
        setWandConnectionState(WandConnectionState.Connect)
    }

    fun onConnectError(status: Int) {
        setWandConnectionState(WandConnectionState.ConnectError(errorCode = status))
    }

    /**
     * Analytics is sent while wand still holds the last device's data, before the DisConnected
     * side effects run.
     */
    fun onDisconnect() {
        setCalibrationComplete(isComplete = false)
        sendAnalyticsEvent("Wand Unpaired")
        setWandConnectionState(WandConnectionState.DisConnected)
    }

    /**
     * A null wand removes the stored entry, so the next launch restores nothing.
     */
    fun persistWand() {
        wand?.run {
            isWandPersisted = true
            keyValueStore.putObject(LAST_CONNECTED_WAND_PREFS_KEY, this)
        } ?: run {
            isWandPersisted = false
            keyValueStore.remove(LAST_CONNECTED_WAND_PREFS_KEY)
        }
    }

    /**
     * Runs in the background and stops early if there is no wand or wand type. Timeline: at 0 s
     * the completion flag is cleared and the IMU stream stops; at 1 s the factory unlock and
     * baseline request go out; at 2 s the stream restarts, thresholds are set, the flag is set and
     * the box scan begins.
     */
    fun runCompleteCalibration() {
        CoroutineScope(Dispatchers.Default).launch {
            val wand = wand ?: return@launch
            val wandType = wand.type ?: return@launch

            setCalibrationComplete(false)
            streamIMU = false

            delay(1000)
            factoryUnlockRequest()
            buttonHelper.calibrateBaselineRequest()

            delay(1000)
            streamIMU = true
            buttonHelper.setButtonThresholds(wandType)
            setCalibrationComplete(true)
            Timber.d("Connecting wand box after calibrating")
            connectBox()
        }
    }

    /**
     * Unlike the MacroType overload, this one sends no flush first. Each message built for the
     * current MTU goes out in order.
     */
    fun sendMacro(macroId: Int) {
        val rsrc = context.applicationContext.resources
        val msgList = MacroFactory(rsrc, mtu).buildMacroMessage(macroId)
        for (msg in msgList) {
            sendWandComm(msg)
        }
    }

    fun sendWandComm(bleMessage: MessageStruct) {
        wand?.device?.let { sendDeviceComm(it, bleMessage) }
    }

    fun setCustomGestureListener(callback: GestureListener) {
        wandCharacteristicManager?.gestureListener = callback
    }

    fun setDefaultGestureListener() {
        wandCharacteristicManager?.gestureListener = gestureHandler
    }

    private fun sendMacro(macroCommands: List<CommandWand>) {
        val rsrc = context.applicationContext.resources
        val msgList = MacroFactory(rsrc, mtu).buildMacroFromCommandList(macroCommands)
        for (msg in msgList) {
            sendWandComm(msg)
        }
    }

    /**
     * getRawResourceId returns 0 when no raw resource has that name, and the macro is then
     * skipped.
     */
    @SuppressLint("DiscouragedApi")
    private fun sendMacro(macroName: String) {
        val macroId = context.getRawResourceId(macroName)
        if (macroId != 0) sendMacro(macroId)
    }

    /**
     * Flushes first so the recolor commands do not queue behind an earlier macro.
     */
    fun sendMacro(c: ConfigWand) {
        val commandList = spellMacroHelper.recolorWand(c)
        sendWandMacroFlush()
        sendMacro(commandList)
    }

    fun sendMacro(type: MacroType) {
        Timber.d("Running predefined macro ${type.name}")
        sendWandMacroFlush()
        sendMacro(type.id)
    }

    /**
     * WANDCOMM_WANDTOAPP carries notifications from the wand, and WANDCOMM_APPTOWAND is the
     * characteristic that all outgoing messages are written to.
     */
    companion object {
        const val LAST_CONNECTED_WAND_PREFS_KEY =
            "com.tortario.elder.devices.WandManager.LAST_CONNECTED_WAND_OBJ_PREFS_KEY"
        const val WAND_INFO_FETCH_TIMEOUT = 1500
        private const val GATT_BATTERY_SERVICE_CHARACTERISTIC_UUID = "00002a19-0000-1000-8000-00805f9b34fb"
        private const val WANDCOMM_WANDTOAPP = "57420003-587e-48a0-974c-544d6163c577"
        private const val WANDCOMM_APPTOWAND = "57420002-587e-48a0-974c-544d6163c577"

        /**
         * Published through calibrateImuState. Calibrating is set by calibrateImu and ends in
         * Complete or TimedOut.
         */
        enum class WandCalibrationState {
            Default,
            Calibrating,
            Complete,
            TimedOut
        }
    }
}
