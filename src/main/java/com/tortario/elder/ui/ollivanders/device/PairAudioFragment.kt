/*
 * Runs a screen where the user scans for Bluetooth audio devices, sees them in a list, and pairs
 * or unpairs one by tapping its row. Tapping the pulse view binds the view model to the injected
 * BluetoothService together with a new scan callback and a new connection callback. Scan results
 * go to both the view model and the list adapter in the same order, so a row position means the
 * same device in each. Connection callbacks keep two pieces of selection state in step: the view
 * model's selectedIndex and the adapter's selectedPosition, where -1 means nothing is selected.
 * The view model's uiState drives the result texts, the modal and the exit navigation.
 */
package com.tortario.elder.ui.ollivanders.device

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.wb.goog.magiccasterwand.R
import com.tortario.bluetooth.BluetoothCallbacks
import com.tortario.bluetooth.BluetoothService
import com.tortario.bluetooth.bt.connect.A2dpConnectionManager
import com.tortario.common.extensions.fadeInView
import com.tortario.common.extensions.fadeOutMaybeGone
import com.tortario.common.extensions.hide
import com.zalrevik.databinding.FragmentPairAudioBinding
import com.tortario.elder.ui.ollivanders.OllivandersViewModel
import com.tortario.elder.utils.navigateWithOptions
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@AndroidEntryPoint
class PairAudioFragment :
    PairAudioBaseFragment<FragmentPairAudioBinding>(BindingInflater()) {

    /**
     * Scoped to this fragment, so this state outlives the fragment's view, and the receiver and
     * callbacks that it holds are released with the fragment.
     */
    private val pairAudioViewModel: PairAudioViewModel by viewModels()
    private val ollivandersViewModel: OllivandersViewModel by activityViewModels()

    /**
     * Filled in by Hilt field injection, and read only when the pulse view is tapped.
     */
    @Inject lateinit var bluetoothService: BluetoothService
    /**
     * Built on first access, which happens in setupRecyclerAndClicks; as a fragment property it
     * outlives the view, so a recreated view gets the same adapter.
     */
    private val deviceAdapter by lazy(AdapterFactory())

    /**
     * Collection runs only while the view lifecycle is at least STARTED, resumes when the view
     * returns to STARTED, and is cancelled with the view lifecycle scope. NoResults closes the
     * modal and leaves the screen, Scanning shows the connected texts, Stopped shows the
     * not-connected texts; any other state is only logged.
     */
    private fun observeState() {
        pairAudioViewModel.uiState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { state ->
                Timber.d("state: ${state.javaClass.simpleName}")
                when (state) {
                    is PairAudioViewModel.UiState.NoResults ->
                        hideDeviceModal()

                    is PairAudioViewModel.UiState.Scanning ->
                        showConnectedState()

                    is PairAudioViewModel.UiState.Stopped ->
                        showNotConnectedState()

                    else -> Timber.e(
                        "Unhandled state ${state.javaClass.simpleName}",
                    )
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
        trackScreen("Connect speaker")
    }

    private fun showConnectedState() {
        updateTexts(true)
    }

    private fun showNotConnectedState() {
        updateTexts(false)
    }

    /**
     * The texts follow the view model's selectedIndex: 0 or more gives the connected set, -1 the
     * not-connected set.
     */
    private fun hideDeviceModal() {
        binding.deviceModal.visibility = View.GONE
        updateTexts(pairAudioViewModel.selectedIndex >= 0)
        navigateBack()
    }

    private fun setUp() {
        setupRecyclerAndClicks()
        observeState()
    }

    private fun onBackClicked() {
        navigateBack()
    }

    /**
     * A tap on any row other than the adapter's current selection pairs it; a tap on the selected
     * row unpairs it. With selectedPosition 2, tapping row 0 pairs row 0 and tapping row 2 unpairs
     * row 2; with -1, every tap pairs.
     */
    private fun onDeviceSelected(position: Int) {
        when {
            position != deviceAdapter.selectedPosition -> {
                pairAudioViewModel.pairDevice(position)
            }
            else -> {
                pairAudioViewModel.unpairDevice(position)
            }
        }
    }

    /**
     * Each device that A2DP already reports as connected is marked by its index in this list. The
     * marking runs after setDevices, so each index refers to the new list.
     */
    private fun onDevicesFound(devices: List<BluetoothDevice>) {
        pairAudioViewModel.onDevicesFound(devices)
        deviceAdapter.setDevices(devices)

        devices.forEachIndexed { index, device ->
            if (A2dpConnectionManager.isDeviceConnected(device)) {
                deviceAdapter.markConnected(index)
            }
        }

        // The results panel animates in only when at least one device was found; an empty list
        // still refreshes the texts.
        if (devices.isNotEmpty()) {
            animateResults()
        }
        updateTexts(pairAudioViewModel.selectedIndex >= 0)
    }

    /**
     * Every tap creates new callback objects and passes them, with the injected service, to the
     * view model.
     */
    private fun startScan() {
        pairAudioViewModel.bind(
            btService = bluetoothService,
            btAudioScanCallback = newScanCallback(),
            btAudioCallback = newConnectionCallbacks(),
        )

        pairAudioViewModel.stopScan()
    }

    /**
     * Does nothing once the fragment is detached; otherwise it goes to the welcome screen.
     */
    private fun navigateBack() {
        if (isDetached) return
        navigateWithOptions(
            PairAudioFragmentDirections.toOCWelcomeFragment(),
        )
    }

    /**
     * A null result list becomes empty and null entries are dropped, so [a, null, b] becomes [a,
     * b].
     */
    private fun newScanCallback() =
        object : BluetoothCallbacks.ScanCallback {
            override fun onDevicesFound(results: List<BluetoothDevice?>?) =
                this@PairAudioFragment.onDevicesFound(results?.filterNotNull().orEmpty())
        }

    /**
     * Null devices are ignored. A discovery start clears the selection, and a discovery finish
     * restores it and registers the connection receiver.
     */
    private fun newConnectionCallbacks() =
        object : BluetoothCallbacks.ConnectCallback {
            override fun onDiscoveryStarted() = onNoActiveDevice()
            override fun onScanError() { }
            override fun onDiscoveryFinished() = onProxyReceived()
            override fun onDeviceFound(device: BluetoothDevice?) { device?.let { onActiveDevice(it) } }
            override fun onDeviceConnected(device: BluetoothDevice?) { device?.let { onAudioDeviceConnected(it) } }
            override fun onDeviceDisconnected(device: BluetoothDevice?) { device?.let { onAudioDeviceDisconnected(it) } }
        }

    /**
     * The receiver is registered with the application context, which outlives this fragment.
     */
    private fun onProxyReceived() {
        Timber.d("Callback: onProxyReceived")

        pairAudioViewModel.activeDevice
            ?.let { markConnectedDevice(it) }

        requireContext().applicationContext
            .let {
                pairAudioViewModel.registerConnectionReceiver(it)
            }
    }

    /**
     * Sets both selection values to -1, the value that onDeviceSelected and hideDeviceModal read
     * as nothing selected.
     */
    private fun onNoActiveDevice() {
        Timber.d("Callback: onNoActiveDevice")

        pairAudioViewModel.apply {
            setScanning(false)
            selectedIndex = -1
            pairedDeviceName = null
        }
        deviceAdapter.selectedPosition = -1
    }

    /**
     * An index below zero means the device is not in the adapter's list, so the warning is logged
     * instead of a row being selected.
     */
    private fun onActiveDevice(device: BluetoothDevice) {
        Timber.d("Callback: onActiveDevice")
        pairAudioViewModel.setScanning(true)
        deviceAdapter.indexOfDevice(device)
            .takeIf { it >= 0 }
            ?.let(deviceAdapter::selectPosition)
            ?: Timber.w(
                "Active bluetooth audio device ${device.name} filtered out, incorrect class",
            )
    }

    /**
     * Bluetooth callback indicating that a previously-connected audio device has been disconnected
     */
    private fun onAudioDeviceDisconnected(device: BluetoothDevice) {
        Timber.d("Callback: onAudioDeviceDisconnected ${device.address}")
        // Clears the disconnected device's mark, then re-applies the selection for the device the
        // view model still reports as active, if any.
        deviceAdapter.removeConnectedDevice(device)
        pairAudioViewModel.activeDevice
            ?.let { markConnectedDevice(it) }
    }

    /**
     * Bluetooth callback indicating that an audio device is connected
     */
    private fun onAudioDeviceConnected(device: BluetoothDevice) {
        Timber.d("Callback: onAudioDeviceConnected ${device.address}")
        // The row is marked only when the device is listed; unlike onActiveDevice, an unlisted
        // device is skipped without a log line.
        deviceAdapter.indexOfDevice(device)
            .takeIf { it >= 0 }
            ?.let(deviceAdapter::markConnected)

        pairAudioViewModel.activeDevice
            ?.let { markConnectedDevice(it) }
    }

    /**
     * The proxy, connect and disconnect handlers all restore the selection through this one call.
     */
    private fun markConnectedDevice(device: BluetoothDevice) {
        deviceAdapter.restoreSelection(device)
    }

    /*** UTILITY FUNCTIONS ***/
    private fun setupRecyclerAndClicks() {
        // Sets three click paths: a list item goes to onDeviceSelected with its position,
        // pulseDescription goes back, and pulse starts the scan.
        binding.apply {
            audioDeviceRv.adapter = deviceAdapter

            deviceAdapter.setOnItemSelectedListener {
                onDeviceSelected(
                    it,
                )
            }
            pulseDescription.setOnClickListener {
                onBackClicked()
            }
            pulse
                .setOnClickListener {
                    startScan()
                }
        }
    }

    /**
     * The flag picks one of two fixed sets of three strings; callers take it from the UI state or
     * from selectedIndex >= 0.
     */
    private fun updateTexts(connected: Boolean) {
        if (connected) {
            binding.pulseDescription.text = getString(R.string.next)
            binding.resultsTitle.text = getString(R.string.connected_exclamation)
            binding.resultsBody.text = getString(R.string.you_are_in_for_a_treat)
        } else {
            binding.pulseDescription.text = getString(R.string.continue_label)
            binding.resultsTitle.text = getString(R.string.good_choice)
            binding.resultsBody.text = getString(R.string.now_select_a_speaker)
        }
    }

    /**
     * Hides the connect label, fades out the intro title, body and pulse, and fades in the modal
     * and the result texts. The result is what the last fadeInView returns, and the caller ignores
     * it.
     */
    private fun animateResults(): ViewPropertyAnimator = binding.run {
        connectLabel.hide()
        pairAudioBody.fadeOutMaybeGone()
        pairAudioTitle.fadeOutMaybeGone()
        pulse.fadeOutMaybeGone()
        deviceModal.fadeInView()
        resultsTitle.fadeInView()
        resultsBody.fadeInView()
    }
}
