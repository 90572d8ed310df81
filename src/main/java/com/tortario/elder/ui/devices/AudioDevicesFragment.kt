/*
 * Shows Bluetooth audio devices in a list, lets the user pair or unpair one by tapping it, and
 * offers a dialog that opens the system Bluetooth settings. On every resume, if permissions are
 * granted, it binds the injected BluetoothService to the activity-scoped view model, passing a
 * scan callback and a connect callback built here. Scan results refill the adapter and mark
 * devices that A2DP reports as connected. Connect callbacks keep the adapter's connected and
 * selected rows in line with the view model's active device. Separately, the view model's UI state
 * flow, collected while the view is started, shows or hides the empty-state message.
 */
package com.tortario.elder.ui.devices

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.wb.goog.magiccasterwand.R
import com.tortario.bluetooth.BluetoothCallbacks
import com.tortario.bluetooth.BluetoothService
import com.tortario.bluetooth.bt.connect.A2dpConnectionManager
import com.tortario.common.PermissionUtils
import com.tortario.common.extensions.hide
import com.tortario.common.extensions.makeVisible
import com.tortario.commonui.dialog.alert.ActionAlertDialog
import com.zalrevik.databinding.FragmentAudioDevicesBinding
import com.tortario.elder.ui.devicemanagement.DeviceManagementFragmentDirections
import com.tortario.elder.ui.ollivanders.device.AudioDeviceListAdapter
import com.tortario.elder.ui.ollivanders.device.PairAudioViewModel
import com.tortario.network.elder.model.Spell
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class AudioDevicesFragment : HiltAudioDevicesFragment<FragmentAudioDevicesBinding>(FragmentAudioDevicesBinding::inflate) {

    /**
     * Scoped to the host activity, so other fragments of that activity share this pairing state.
     */
    private val pairViewModel: PairAudioViewModel by activityViewModels()
    @Inject
    lateinit var bluetoothService: BluetoothService

    /**
     * Held by the fragment rather than the view, so the same adapter is reattached if the view is
     * recreated.
     */
    private val deviceAdapter by lazy { AudioDeviceListAdapter() }

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        navigateWithTransitions(DeviceManagementFragmentDirections.actionDeviceManagementToSpellDetailFragment(spell), transitionViews)
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupFragment()
    }

    override fun onResume() {
        super.onResume()
        trackEvent("Devices - Speakers")
        // Runs on every resume, so returning from the Bluetooth settings screen rebinds with fresh
        // callback objects.
        connectAudioService()
    }

    private fun setupFragment() {
        setupAdapter()
        observeState()
    }

    private fun setupAdapter() {
        with(binding) {
            audioDeviceRv.adapter = deviceAdapter
            deviceAdapter.setOnDeviceClickListener { pos -> handleDeviceSelected(pos) }
            addSpeakersButton.setOnClickListener { showPairSpeakerDialog(it) }
        }
    }

    private fun connectAudioService() {
        // Without the required permissions nothing is bound, so no callbacks arrive and the list
        // stays as it was.
        if (PermissionUtils.hasRequiredPermissions(requireActivity())) {
            with(pairViewModel) {
                // The fragment's service: inside with(), the bare name would be the view model's.
                bind(this@AudioDevicesFragment.bluetoothService, createScanCallback(), createDeviceCallbacks())
                stopScan()
            }
        }
    }

    /**
     * Used by onScanError: it repeats the permission check and the bind.
     */
    private fun reconnectBluetooth() {
        connectAudioService()
    }

    private fun showPairSpeakerDialog(view: View) {
        ActionAlertDialog(requireContext())
            .setTitle(getString(R.string.devices_pair_a_speaker))
            .setDescription(getString(R.string.devices_pair_a_speaker_description))
            .setStyledButton(getString(R.string.devices_bluetooth_settings)) {
                val intent = Intent()
                intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
                startActivity(intent)
            }
            .setPrimaryButton(getString(R.string.cancel)) { }
            .show()
    }

    private fun handleDeviceSelected(index: Int) {
        // Tapping a row other than the selected one pairs it, and tapping the selected row unpairs
        // it; with row 2 selected, tapping 0 calls pairDevice(0), while tapping 2 calls
        // unpairDevice(2).
        if (index != deviceAdapter.getSelectedPosition()) {
            pairViewModel.pairDevice(index)
        } else {
            pairViewModel.unpairDevice(index)
        }
    }

    private fun handleDevicesFound(devices: List<BluetoothDevice>) {
        // The view model and the adapter get the same list, so the row positions passed to
        // pairDevice and unpairDevice follow this ordering.
        pairViewModel.onDevicesFound(devices)
        deviceAdapter.setDevices(devices)
        // Marks rows after setDevices has replaced the list; for [A, B, C] with only B connected,
        // only markConnected(1) runs.
        for (i in devices.indices) {
            val connected = A2dpConnectionManager.isDeviceConnected(devices[i])
            if (connected) {
                deviceAdapter.markConnected(i)
            }
        }
        if (devices.isNotEmpty()) {
            onListNotEmpty()
        }
    }

    private fun handleDeviceConnected(device: BluetoothDevice) {
        Timber.d("Callback: onAudioDeviceConnected " + device.address)
        val index = deviceAdapter.indexOfDevice(device)
        // A negative index means the device is not in the current list, so no row is marked.
        if (index >= 0) {
            deviceAdapter.markConnected(index)
        }
        // Reselects the view model's active device, if there is one, so the highlighted row
        // follows it after the list changes.
        pairViewModel.activeDevice?.let { device ->
            selectActiveDevice(device)
        }
    }

    private fun handleDeviceDisconnected(device: BluetoothDevice) {
        Timber.d("Callback: onAudioDeviceDisconnected " + device.address)
        deviceAdapter.removeConnectedDevice(device)
        pairViewModel.activeDevice?.let { device ->
            selectActiveDevice(device)
        }
    }

    private fun handleActiveDevice(device: BluetoothDevice) {
        Timber.d("Callback: onActiveDevice")
        // Marks scanning as on, then highlights the row; a device that is not in the list only
        // logs a warning and leaves the selection unchanged.
        pairViewModel.setScanning(true)
        val index = deviceAdapter.indexOfDevice(device)
        if (index >= 0) {
            deviceAdapter.selectDevice(index)
        } else {
            Timber.w("Active bluetooth audio device " + device.name + " filtered out, incorrect class")
        }
    }

    private fun handleNoActiveDevice() {
        Timber.d("Callback: onNoActiveDevice")
        pairViewModel.setScanning(false)
        // -1 means no row is selected, in both the view model and the adapter.
        pairViewModel.selectedIndex = -1
        pairViewModel.pairedDeviceName = null
        deviceAdapter.setSelectedPosition(-1)
        // The whole list is redrawn because the old selection could be on any row.
        deviceAdapter.notifyDataSetChanged()
    }

    private fun handleProxyReceived() {
        Timber.d("Callback: onProxyReceived")
        pairViewModel.activeDevice?.let { device ->
           selectActiveDevice(device)
        }
        // Uses the application context, so the receiver is not tied to this fragment's activity.
        pairViewModel.registerConnectionReceiver(requireContext().applicationContext)
    }

    private fun createDeviceCallbacks(): BluetoothCallbacks.ConnectCallback {
        // Null devices are dropped. Discovery start clears the selection. A found device is
        // treated as the active one. Discovery end runs the proxy handling. A scan error triggers
        // a rebind.
        return object : BluetoothCallbacks.ConnectCallback {
            override fun onDeviceConnected(device: BluetoothDevice?) {
                device?.let { handleDeviceConnected(it) }
            }

            override fun onDiscoveryStarted() {
                handleNoActiveDevice()
            }

            override fun onDeviceFound(device: BluetoothDevice?) {
                device?.let { handleActiveDevice(it) }
            }

            override fun onDiscoveryFinished() {
                handleProxyReceived()
            }

            override fun onScanError() {
                reconnectBluetooth()
            }

            override fun onDeviceDisconnected(device: BluetoothDevice?) {
                device?.let { handleDeviceDisconnected(it) }
            }
        }
    }

    private fun createScanCallback(): BluetoothCallbacks.ScanCallback {
        return object : BluetoothCallbacks.ScanCallback {
            override fun onDevicesFound(devices: List<BluetoothDevice?>?) {
                // A null list or null entries become an empty or filtered list; an empty list
                // still clears the adapter through setDevices.
                handleDevicesFound(devices?.filterNotNull().orEmpty())
            }
        }
    }

    private fun selectActiveDevice(device: BluetoothDevice) {
        val index = deviceAdapter.indexOfDevice(device)
        // Does nothing when the device is not in the current list.
        if (index >= 0) deviceAdapter.selectDevice(index)
    }

    private fun onListNotEmpty() {
        with(binding) {
        }
    }

    private fun logNoDevicesFound() {
        with(binding) {
            Timber.d("No devices found, same design as no devices.")
        }
    }

    private fun hideEmptyMessage() {
        with(binding) {
            devicesEmptyTitle.hide()
            devicesEmptyBody.hide()
        }
    }

    private fun showEmptyMessage() {
        with(binding) {
            devicesEmptyTitle.makeVisible()
            devicesEmptyBody.makeVisible()
        }
    }

    private fun observeState() {
        // Collects only while the view lifecycle is at least STARTED and restarts on each start;
        // launching in the view's scope ends collection when the view is destroyed.
        pairViewModel.uiState
            .flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.STARTED,
            )
            .onEach { state ->
                Timber.d("state: " + state.javaClass.simpleName)
                // Scanning hides the empty message, NoResults shows it, Stopped only logs, and any
                // other state is logged as an error.
                when (state) {
                    is PairAudioViewModel.UiState.Scanning -> {
                        hideEmptyMessage()
                    }
                    is PairAudioViewModel.UiState.NoResults -> {
                        showEmptyMessage()
                    }
                    is PairAudioViewModel.UiState.Stopped -> {
                        logNoDevicesFound()
                    }
                    else -> {
                        Timber.e("Unhandled state " + state.javaClass.simpleName)
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
