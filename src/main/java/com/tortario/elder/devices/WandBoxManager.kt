/*
 * Finds, connects to and talks with the wand box over BLE, and publishes its state through
 * StateFlows. A scan started by startWandBoxScan ends on the first result or when its timeout
 * fires, then connects through BleConnectionManager using the boxConnectionListener callbacks.
 * After connection, initializeWandBox must run before subscribeToBoxInfo: it locates the three
 * characteristics and creates the product-info collector that handleCharacteristicChanged feeds.
 * The finished WandDevice is published and stored under LAST_CONNECTED_WAND_BOX_PREFS_KEY, from
 * which wandBox is restored at construction. Every outgoing message goes through sendBoxComm.
 */
package com.tortario.elder.devices

import javax.inject.Singleton
import javax.inject.Inject
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tortario.bluetooth.BluetoothService
import com.tortario.bluetooth.ble.message.struct.version1.BoxAddressRequest
import com.tortario.bluetooth.ble.message.struct.version1.BoxAddressResponse
import com.tortario.bluetooth.ble.message.struct.version1.DeviceInfoIndex
import com.tortario.bluetooth.ble.message.struct.version1.FirmwareVersionRequest
import com.tortario.bluetooth.ble.message.struct.version1.FirmwareVersionResponse
import com.tortario.bluetooth.ble.message.struct.version1.MacroFlushMessage
import com.tortario.bluetooth.ble.message.struct.version1.MessageStruct
import com.tortario.bluetooth.ble.message.struct.version1.ProductInfoRequest
import com.tortario.bluetooth.ble.message.struct.version1.ProductInfoResponse
import com.tortario.bluetooth.ble2.BleCallbacks
import com.tortario.bluetooth.ble2.BleConnectionManager
import com.tortario.common.ConsumableEvent
import com.tortario.common.StateFlowHolder
import com.tortario.common.extensions.getRawResourceId
import com.tortario.common.session.SessionStore
import com.tortario.elder.ui.spellcasting.MacroSelector
import com.tortario.network.elder.model.ConfigWandbox
import com.tortario.wand.message.MacroFactory
import com.tortario.wand.message.MacroType
import java.util.UUID
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

/**
 * The wand box: a companion device found by the address the wand reports. It speaks the wand's
 * protocol (same service, characteristics and product info) and plays its own light macros.
 */
@SuppressLint("MissingPermission")
@Singleton
class WandBoxManager @Inject constructor(
    private val context: Context,
    private val bluetoothService: BluetoothService,
    private val connectionManager: BleConnectionManager,
    private val spellMacroHelper: MacroSelector,
    private val keyValueStore: SessionStore
) : StateFlowHolder() {

    /**
     * Restored from the session store at construction, so a box connected in an earlier run is
     * known before any scan; null when none was stored.
     */
    var wandBox: WandDevice? = keyValueStore.getObject(LAST_CONNECTED_WAND_BOX_PREFS_KEY, WandDevice::class.java)
        private set

    /** UUIDs of the box characteristics whose notifications are on. */
    val notifyingCharacteristics: MutableSet<UUID> = mutableSetOf()

    /**
     * Only handed to MacroFactory when macros are built; setMtu replaces it.
     */
    private var mtu: Int = 517
    /**
     * True between startScan and stopScan; startScan leaves it unchanged when no LE scanner
     * exists.
     */
    private var scanning = false
    /**
     * All three are found by UUID in initializeWandBox; while characteristicAppComm is null,
     * sendBoxComm writes nothing.
     */
    private var characteristicAppComm: BluetoothGattCharacteristic? = null
    private var characteristicBoxComm: BluetoothGattCharacteristic? = null
    private var characteristicBattery: BluetoothGattCharacteristic? = null

    /**
     * Starts at DEFAULT. Within this class only CONNECTING and DISCONNECTED are set; other states
     * arrive through the public setBoxConnectionState.
     */
    val boxConnectionState: StateFlow<WandBoxConnectionState> =
        mutableStateFlow(WandBoxConnectionState.DEFAULT)

    /**
     * Seeded with the restored box so collectors see it without waiting for a connection.
     */
    val boxUpdated: StateFlow<ConsumableEvent<WandDevice?>> = mutableStateFlow(ConsumableEvent(wandBox))

    /**
     * Holds -1 until the first battery value arrives.
     */
    val wandBoxBatteryPercentChanged: StateFlow<ConsumableEvent<Int>> = mutableStateFlow(ConsumableEvent(-1))

    /**
     * Emits only when the low flag flips; see onBatteryUpdate.
     */
    val lowBatteryState: StateFlow<ConsumableEvent<Boolean>> = mutableStateFlow(ConsumableEvent(false))

    /**
     * Created in initializeWandBox; until then product-info packets from the box are dropped by
     * the safe calls in handleCharacteristicChanged.
     */
    private var productInfoUpdater: WandDeviceInfoFactory? = null

    /**
     * Runs the scan timeout on the main thread; stopScan clears every pending message on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val wandBoxScanCallback = WandBoxScanCallback(this)

    /**
     * Built on first use; handleScanResult passes it to connectWandBox, which installs it on the
     * shared connectionManager.
     */
    private val boxConnectionListener: BleCallbacks by lazy {
        BleCallbacks().apply {
            onGattReady = WandBoxConnectedListener(this@WandBoxManager)
            onDisconnected = WandBoxDisconnectedListener(this@WandBoxManager)
            onConnectionError = WandBoxConnectionErrorListener(this@WandBoxManager)
            onMtuChanged = WandBoxMtuListener(this@WandBoxManager)
            onCharacteristicChanged = WandBoxCharacteristicChangedListener(this@WandBoxManager)
            onCharacteristicRead = WandBoxCharacteristicReadListener(this@WandBoxManager)
            onCharacteristicWrite = WandBoxCharacteristicWriteListener
            onNotificationsEnabled = WandBoxNotificationEnabledListener(this@WandBoxManager)
            onNotificationsDisabled = WandBoxNotificationDisabledListener(this@WandBoxManager)
        }
    }

    fun setBoxConnectionState(state: WandBoxConnectionState) {
        Timber.d("Wand box state $state")
        boxConnectionState.setNext(state)
    }

    fun setWandBox(device: WandDevice?) {
        wandBox = device
        boxUpdated.setNext(ConsumableEvent(device))
    }

    fun setMtu(mtu: Int) {
        this.mtu = mtu
    }

    fun isScanning() = scanning

    /**
     * False both when no box is known and when the connection manager reports the known one as not
     * connected.
     */
    fun isBoxConnected(): Boolean = wandBox?.device?.let { connectionManager.isConnected(it) } ?: false

    fun startScan(filters: List<ScanFilter>?, settings: ScanSettings, callback: ScanCallback) {
        val scanner = bluetoothService.bluetoothAdapter.bluetoothLeScanner ?: run {
            Timber.e("Bluetooth LE scanner not available")
            return
        }
        // Set before the scan starts so a result delivered right away passes the check in
        // handleScanResult.
        scanning = true
        scanner.startScan(filters, settings, callback)
    }

    fun stopScan(callback: ScanCallback) {
        scanning = false
        // Removes every pending message on the handler, including the timeout posted by
        // startWandBoxScan, so a stopped scan never changes the state later.
        handler.removeCallbacksAndMessages(null)
        bluetoothService.bluetoothAdapter.bluetoothLeScanner?.stopScan(callback)
    }

    /**
     * Scans for the box and connects to the first match; the scan stops after scanPeriod ms.
     */
    fun startWandBoxScan(filters: List<ScanFilter>, scanPeriod: Long) {
        // Stopping first also cancels the earlier timeout, so only the new scanPeriod counts.
        if (scanning) stopScan(wandBoxScanCallback)
        setBoxConnectionState(WandBoxConnectionState.CONNECTING)
        startScan(filters, aggressiveScanSettings, wandBoxScanCallback)
        handler.postDelayed({
            Timber.d("Wand box scan timed out")
            stopScan(wandBoxScanCallback)
            // Only a scan still waiting flips to DISCONNECTED. Example: with no LE scanner,
            // startScan returns early, the state stays CONNECTING, and after scanPeriod ms this
            // sets DISCONNECTED.
            if (boxConnectionState.value == WandBoxConnectionState.CONNECTING) {
                setBoxConnectionState(WandBoxConnectionState.DISCONNECTED)
            }
        }, scanPeriod)
    }

    fun handleScanResult(result: ScanResult) {
        // Results queued before the stop still arrive; only the first one connects.
        if (!scanning) return
        Timber.d("Wand box found ${result.device.address}")
        // Stopping here cancels the timeout before the connection attempt, which sets CONNECTING
        // again.
        stopScan(wandBoxScanCallback)
        connectWandBox(WandDevice(result.device, WandDeviceType.WandBox), boxConnectionListener)
    }

    internal fun connectWandBox(box: WandDevice, callbacks: BleCallbacks) {
        setBoxConnectionState(WandBoxConnectionState.CONNECTING)
        // Callbacks are set before connect so the first connection events reach this box's
        // listeners.
        connectionManager.setCallbacks(callbacks)
        connectionManager.connect(box.device, context)
    }

    /**
     * Finds the box characteristics and starts collecting its product info.
     */
    fun initializeWandBox(device: BluetoothDevice) {
        val builder = WandDeviceBuilder(device = device, deviceType = WandDeviceType.WandBox)
        // A box with the same address keeps its known details until the new ones are complete; a
        // different box is replaced by the builder's initial device.
        if (wandBox?.address != device.address) setWandBox(builder.buildInitial())

        // If the services are unavailable the list is null and all three characteristics end up
        // null.
        val characteristics = connectionManager.getServices(device)
            ?.flatMap { it.characteristics ?: emptyList() }
        characteristicBoxComm = characteristics?.firstOrNull { it.uuid == UUID.fromString(WANDCOMM_WANDTOAPP) }
        characteristicAppComm = characteristics?.firstOrNull { it.uuid == UUID.fromString(WANDCOMM_APPTOWAND) }
        characteristicBattery =
            characteristics?.firstOrNull { it.uuid == UUID.fromString(GATT_BATTERY_SERVICE_CHARACTERISTIC_UUID) }

        // Called once the builder holds the complete device; the result replaces wandBox and is
        // persisted, which the wandBox field reads back at construction.
        productInfoUpdater = WandDeviceInfoFactory(builder) { completedBox ->
            setWandBox(completedBox)
            keyValueStore.putObject(LAST_CONNECTED_WAND_BOX_PREFS_KEY, completedBox)
        }
    }

    /**
     * Reads the battery, turns on notifications and asks for the box's product info.
     */
    fun subscribeToBoxInfo() {
        // Needs initializeWandBox first: without it the characteristics are null, no notifications
        // are enabled and every request below is dropped by sendBoxComm.
        val device = wandBox?.device ?: return
        characteristicBattery?.also {
            connectionManager.readCharacteristic(device, it)
            connectionManager.enableNotifications(device, it)
        }
        characteristicBoxComm?.also { connectionManager.enableNotifications(device, it) }
        // One ProductInfoRequest per DeviceInfoIndex, then the firmware and address requests; the
        // answers come back through handleCharacteristicChanged.
        DeviceInfoIndex.values().forEach { sendBoxComm(ProductInfoRequest(it.id)) }
        sendBoxComm(FirmwareVersionRequest())
        sendBoxComm(BoxAddressRequest())
    }

    fun handleCharacteristicChanged(characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        if (value.isEmpty()) return
        // UUID.toString() yields lowercase text, which matches the lowercase constants.
        when (characteristic.uuid.toString()) {
            // The first byte is taken as the battery percent.
            GATT_BATTERY_SERVICE_CHARACTERISTIC_UUID -> onBatteryUpdate(value.first().toInt())
            // The first byte picks the response type: 0x00 firmware version, 0x09 companion
            // address, 0x0E product info; each goes to productInfoUpdater.
            WANDCOMM_WANDTOAPP -> when (value[0]) {
                0x00.toByte() -> productInfoUpdater?.setFirmwareVersion(FirmwareVersionResponse(value).version)
                0x09.toByte() -> productInfoUpdater?.setCompanionAddress(BoxAddressResponse(value).address)
                0x0E.toByte() -> productInfoUpdater?.setWandProductInfo(ProductInfoResponse(value).info)
                else -> Timber.d("Wand box packet ${value[0].toInt()} ignored")
            }
            else -> Timber.e("Receive: Box characteristic not registered ${characteristic.uuid}")
        }
    }

    private fun onBatteryUpdate(batteryPercent: Int) {
        Timber.d("Wand box battery: $batteryPercent")
        wandBoxBatteryPercentChanged.setNext(ConsumableEvent(batteryPercent))
        // Example: 14 is low and 15 is not, since the test is strictly below LOW_BATTERY_PERCENT;
        // readings of 10 then 12 emit the low flag only once.
        val low = batteryPercent < LOW_BATTERY_PERCENT
        if (low != lowBatteryState.value.peekContent()) lowBatteryState.setNext(ConsumableEvent(low))
    }

    fun disconnect() {
        if (scanning) stopScan(wandBoxScanCallback)
        val device = wandBox?.device
        // When the box is connected the state is not changed here; otherwise DISCONNECTED is set
        // directly.
        if (device != null && connectionManager.isConnected(device)) {
            connectionManager.disconnect(device)
        } else {
            setBoxConnectionState(WandBoxConnectionState.DISCONNECTED)
        }
        // Cleared in both cases.
        notifyingCharacteristics.clear()
    }

    /**
     * Clears the box and its stored copy; it does not disconnect.
     */
    fun forgetWandBox() {
        setWandBox(null)
        keyValueStore.remove(LAST_CONNECTED_WAND_BOX_PREFS_KEY)
    }

    fun sendClearLeds() {
        sendMacro(MacroType.CLEAR_LEDS)
    }

    fun sendMacro(type: MacroType) {
        val macroId = context.getRawResourceId(type.id)
        // 0 means there is no raw resource of that name.
        if (macroId == 0) return
        // A MacroFlushMessage precedes each macro, and MacroFactory gets the current mtu.
        sendBoxComm(MacroFlushMessage())
        MacroFactory(context.applicationContext.resources, mtu).buildMacroMessage(macroId).forEach(::sendBoxComm)
    }

    fun sendMacro(config: ConfigWandbox) {
        // The config is recolored by MacroSelector before it becomes a command list.
        val commands = spellMacroHelper.recolorWandbox(config)
        sendBoxComm(MacroFlushMessage())
        MacroFactory(context.applicationContext.resources, mtu).buildMacroFromCommandList(commands).forEach(::sendBoxComm)
    }

    /**
     * Nothing is written until the box is connected and its app-to-box characteristic found.
     */
    private fun sendBoxComm(message: MessageStruct) {
        val device = wandBox?.device ?: return
        characteristicAppComm?.also { connectionManager.writeCharacteristic(device, it, message.payload) }
    }

    companion object {
        /**
         * Shared by the wandBox restore, the save in initializeWandBox and forgetWandBox.
         */
        const val LAST_CONNECTED_WAND_BOX_PREFS_KEY =
            "com.tortario.elder.devices.WandBoxManager.LAST_CONNECTED_WAND_BOX_OBJ_PREFS_KEY"
        private const val LOW_BATTERY_PERCENT = 15
        private const val GATT_BATTERY_SERVICE_CHARACTERISTIC_UUID = "00002a19-0000-1000-8000-00805f9b34fb"
        private const val WANDCOMM_WANDTOAPP = "57420003-587e-48a0-974c-544d6163c577"
        private const val WANDCOMM_APPTOWAND = "57420002-587e-48a0-974c-544d6163c577"

        /**
         * Low latency, every match reported, aggressive matching and no report delay, so results
         * arrive one by one instead of batched.
         */
        val aggressiveScanSettings: ScanSettings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
            .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
            .setReportDelay(0)
            .build()

        enum class WandBoxConnectionState {
            DEFAULT,
            CONNECTING,
            CONNECTED,
            DISCONNECTED,
            ERROR
        }
    }
}
