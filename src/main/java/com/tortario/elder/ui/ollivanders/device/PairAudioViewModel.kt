/*
 * Drives speaker pairing for a screen: it holds the latest scanned device list, the selected index
 * and the paired name, and turns device picks into connect or disconnect calls on an A2DP
 * connection manager. bind must run first, since it stores the callbacks, obtains the scanner and
 * connector from the BluetoothService and requests the profile proxy. Before bind, calls to the
 * connector are skipped through safe calls. Screen state is published as UiState through a state
 * flow, and analytics events are sent when a listed speaker is paired or unpaired.
 */
package com.tortario.elder.ui.ollivanders.device

import javax.inject.Inject
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.IntentFilter
import com.tortario.analytics.Analytics
import com.tortario.analytics.DeviceInfo
import com.tortario.bluetooth.BluetoothCallbacks.ConnectCallback
import com.tortario.bluetooth.BluetoothCallbacks.ScanCallback
import com.tortario.bluetooth.BluetoothService
import com.tortario.bluetooth.bt.connect.A2dpConnectionManager
import com.tortario.bluetooth.bt.scan.BondedDeviceScanner
import com.tortario.common.StateFlowViewModel

class PairAudioViewModel @Inject constructor(analyticsHelper: Analytics) : StateFlowViewModel() {

    lateinit var bluetoothService: BluetoothService
    private var scanController: BondedDeviceScanner? = null
    lateinit var audioScanCallback: ScanCallback
    private var connectController: A2dpConnectionManager? = null
    private var registeredReceiver: A2dpConnectionManager? = null
    private var receiverContext: Context? = null
    private lateinit var audioCallback: ConnectCallback
    private var devices: List<BluetoothDevice>? = null
    var pairedDeviceName: String? = null

    private val analytics: Analytics = analyticsHelper

    private val _uiState = createStateFlow<UiState>(UiState.Initial)
    val uiState get() = _uiState
    var selectedIndex = -1

    val activeDevice: BluetoothDevice?
        get() {
            // Reading this property has side effects. A matching address in devices sets
            // selectedIndex to that entry, and no active device clears both selectedIndex and
            // pairedDeviceName. An active device missing from the list leaves selectedIndex as it
            // was.
            val activeDevice = connectController?.getActiveDevice()
            if (activeDevice != null) {
                devices?.forEachIndexed { index, device ->
                    if (device.address == activeDevice.address) {
                        selectedIndex = index
                    }
                }
            } else {
                selectedIndex = -1
                pairedDeviceName = null
            }
            return activeDevice
        }

    fun stopScan() {
        // This does not stop anything itself; it only asks the scanner to report its filtered
        // bonded devices.
        scanController?.reportFilteredBondedDevices()
    }

    fun bind(
        btService: BluetoothService,
        btAudioScanCallback: ScanCallback,
        btAudioCallback: ConnectCallback
    ) {
        bluetoothService = btService
        audioScanCallback = btAudioScanCallback
        audioCallback = btAudioCallback
        scanController = btService.obtainScanner(btAudioScanCallback)
        connectController = btService.obtainConnector(btAudioCallback)
        connectController?.requestProfileProxy()
    }

    fun setScanning(scanning: Boolean) {
        if (scanning) _uiState.setValue(UiState.Scanning)
        else _uiState.setValue(UiState.Stopped)
    }

    fun onDevicesFound(results: List<BluetoothDevice>) {
        // An empty result keeps the previous list, so indexes from earlier picks still resolve. A
        // non-empty result replaces the list without changing uiState.
        if (results.isNotEmpty()) {
            this.devices = results
        } else {
            _uiState.setValue(UiState.NoResults)
        }
    }

    fun pairDevice(index: Int) {
        // The index is stored before the list check, so it is kept even when no devices have
        // arrived yet. An index of -1 clears the paired name instead of connecting.
        selectedIndex = index
        devices?.let { list ->
            if (index != -1) {
                list[index].let { device ->
                    pairedDeviceName = device.name
                    logSpeakerEvent(device, "Speaker Paired")
                    connectController?.connect(device)
                }
            } else {
                pairedDeviceName = null
            }
        }
    }

    fun unpairDevice(index: Int) {
            // Acts only on the currently selected row; any other index is ignored and the
            // selection is kept.
            if (index == selectedIndex) {
            devices?.let { list ->
                list[index]?.let { device ->
                    logSpeakerEvent(device, "Speaker Unpaired")
                    connectController?.disconnect(device)
                }
            }
            selectedIndex = -1
            pairedDeviceName = null
        }
    }

    fun registerConnectionReceiver(context: Context) {
        // Dropping the earlier registration first keeps at most one receiver registered. The
        // application context is stored so that unregistering later uses the same context that
        // registered the receiver, and that context outlives the screen.
        unregisterConnectionReceiver()
        receiverContext = context.applicationContext
        registeredReceiver = connectController
        context.applicationContext.registerReceiver(
            connectController,
            IntentFilter(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
        )
    }

    private fun unregisterConnectionReceiver() {
        registeredReceiver?.let { receiverContext?.unregisterReceiver(it) }
        registeredReceiver = null
        receiverContext = null
    }

    override fun onCleared() {
        // Unregistering here keeps the connection manager from receiving A2DP broadcasts after the
        // ViewModel is gone.
        unregisterConnectionReceiver()
        super.onCleared()
    }

    private fun logSpeakerEvent(device: BluetoothDevice, eventName: String) {
        analytics.track(
            eventName, DeviceInfo(
                deviceId = device.address,
                deviceType = device.type.toString(),
                deviceName = device.name
            )
        )
    }

    sealed class UiState {
        object Scanning : UiState()
        object Stopped : UiState()
        object NoResults : UiState()
        object Initial : UiState()
    }
}
