/*
 * A debug screen that scans for nearby Bluetooth LE devices, keeps those whose advertised name
 * matches the wand or box naming rules, and connects to one when its row is tapped. Scan results
 * go into scanAdapter, sorted by signal strength. Connected devices go into deviceAdapter and are
 * matched by address to avoid duplicate rows. Connection events reach the screen from a
 * BleCallbacks instance that is registered in onResume and unregistered in onPause, and from the
 * wandUpdated flow; both clear the scan list and add the connected device. The screen also has
 * buttons to forget or disconnect devices, an onboarding-completed checkbox and toolbar
 * navigation.
 */
package com.tortario.elder.ui.debug

import android.annotation.SuppressLint
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.os.Bundle
import android.os.ParcelUuid
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.wb.goog.magiccasterwand.R
import com.tortario.bluetooth.ble2.BleCallbacks
import com.tortario.bluetooth.ble2.BleConnectionManager
import com.tortario.common.extensions.runOnUiThreadSafe
import com.tortario.common.postFragmentToastResource
import com.tortario.common.postFragmentToastText
import com.tortario.commonui.ElderToolbar
import com.tortario.commonui.dialog.alert.ActionAlertDialog
import com.tortario.elder.config.OnboardingPrefs
import com.zalrevik.databinding.FragmentAccioWandDevicesBinding
import com.tortario.elder.devices.WandBoxManager
import com.tortario.elder.devices.WandDevice
import com.tortario.elder.devices.WandDeviceType
import com.tortario.elder.ui.debug.ble.DeviceListAdapter
import com.tortario.elder.ui.debug.ble.ScanResultAdapter
import com.tortario.elder.utils.navigateSlideFromView
import com.tortario.network.elder.model.Spell
import com.tortario.network.session.SessionManager
import com.tortario.wand.message.MacroType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Lint's Bluetooth permission check is suppressed for the whole class, so scan starts and
 * device.name reads here have no permission check of their own.
 */
@SuppressLint("MissingPermission")
@AndroidEntryPoint
class AccioWandDevicesFragment : HiltAccioWandDevicesFragment<FragmentAccioWandDevicesBinding>(
    FragmentAccioWandDevicesBinding::inflate
) {

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var connectionManager: BleConnectionManager

    @Inject
    lateinit var persistedSettings: OnboardingPrefs

    // Device adapters
    private val deviceAdapter: DeviceListAdapter = DeviceListAdapter()
    /**
     * Scan handling edits its results list in place and re-sorts it, and the connection callbacks
     * clear its connectingResult.
     */
    val scanAdapter: ScanResultAdapter = ScanResultAdapter()

    // Ble managers
    private val bleManagerLazy = lazy {
        // Because this is lazy, one BleCallbacks instance is built on first use and the same
        // object is later registered and unregistered, so unregisterCallbacks can match it.
        BleCallbacks().apply {
            onGattReady = { gatt ->
                runOnUiThreadSafe {
                    clearScanAndLabels()
                    // GATT-ready can fire more than once for one device; the address check keeps a
                    // second row from being added, and the new row is appended, hence the insert
                    // notice at size - 1.
                    if (!deviceAdapter.devices.any { it.address == gatt.device.address }) {
                        wandBoxManager.setWandBox(WandDevice(gatt.device, WandDeviceType.WandBox))
                        scanAdapter.connectingResult = null
                        deviceAdapter.devices.add(gatt.device)
                        deviceAdapter.notifyItemInserted(deviceAdapter.devices.size - 1)
                        wandBoxManager.setBoxConnectionState(WandBoxManager.Companion.WandBoxConnectionState.CONNECTED)
                    }
                }
            }

            // The removed row's position is unknown after removeIf, so the whole list is
            // refreshed; if the row was already cleared, for example by Disconnect all, removeIf
            // does nothing.
            onDisconnected = { device ->
                runOnUiThreadSafe {
                    postFragmentToastText("Disconnected")
                    Timber.d("Disconnected")
                    scanAdapter.connectingResult = null
                    deviceAdapter.devices.removeIf { it.address == device.address }
                    deviceAdapter.notifyDataSetChanged()
                    wandBoxManager.setBoxConnectionState(WandBoxManager.Companion.WandBoxConnectionState.DISCONNECTED)
                }
            }

            // Clearing connectingResult and refreshing the scan list redraws the rows without the
            // pending connection before the box state is set to ERROR.
            onConnectionError = { device, status ->
                runOnUiThreadSafe {
                    postFragmentToastText("Error connecting to device ${device.name} ${device.address} $status")
                    scanAdapter.connectingResult = null
                    scanAdapter.notifyDataSetChanged()
                    Timber.d("Error connecting to device ${device.name} ${device.address} $status")
                    wandBoxManager.setBoxConnectionState(WandBoxManager.Companion.WandBoxConnectionState.ERROR)
                }
            }
        }
    }

    /**
     * Reading this property creates the callbacks on first access, which is normally onResume.
     */
    private val bleManager: BleCallbacks
        get() = bleManagerLazy.value

    // BLE Scan
    private val scanCallback = object : ScanCallback() {
        // Each batched result goes through the same path as a single result, so a null batch adds
        // nothing.
        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            super.onBatchScanResults(results)
            Timber.i("onBatchScanResults")
            super.onBatchScanResults(results)
            results?.forEach { result ->
                handleScanResult(result)
            }
        }

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            handleScanResult(result)
        }

        override fun onScanFailed(errorCode: Int) {
            Timber.e("onScanFailed: code $errorCode")
        }
    }

    // Scan filter
    private val scanFilters = listOf(
        ScanFilter.Builder().setServiceUuid(
            ParcelUuid.fromString("57420001-587e-48a0-974c-54686f72c577")
        ).build(),
        ScanFilter.Builder().setServiceUuid(
            ParcelUuid.fromString("57420001-587E-48A0-974C-544D6163C577")
        ).build(),
        ScanFilter.Builder().setServiceUuid(
            ParcelUuid.fromString("00001800-0000-1000-8000-00805f9b34fb")
        ).build(),
        ScanFilter.Builder().setServiceUuid(
            ParcelUuid.fromString("00001801-0000-1000-8000-00805f9b34fb")
        ).build(),
        ScanFilter.Builder().setServiceUuid(
            ParcelUuid.fromString("0000fe59-0000-1000-8000-00805f9b34fb")
        ).build(),
    )

    // Adds or updates a single scan result in the scan list
    private fun handleScanResult(result: ScanResult) {
        // Results that fail the name test are dropped. A known address replaces its old entry so
        // the RSSI stays current; a new address is appended. The list is then sorted strongest
        // first: with entries at -40 and -70, a new -55 ends up in the middle.
        isElderDevice(result).let {
            if (!it) return
            else {
                val index = scanAdapter.results.indexOfFirst { testResult ->
                    testResult.device.address == result.device.address
                }

                if (index == -1) {
                    Timber.d("Found BLE device! Name: ${result.device.name ?: "Unnamed"}, address: ${result.device.address}")
                    scanAdapter.results.add(result)
                } else {
                    scanAdapter.results[index] = result
                }

                // A single entry needs no sort. Sorting can move any row, so the whole list is
                // notified instead of one item.
                if (scanAdapter.results.size > 1) {
                    scanAdapter.results.sortByDescending { device -> device.rssi }
                }
                scanAdapter.notifyDataSetChanged()
                updateCountLabels()
            }
        }
    }

    /**
     * A device with no advertised name is rejected. "ElderBox" and "Elder" must match exactly,
     * while the others match by prefix, so "MCW-1234" passes and "Elder2" does not.
     */
    private fun isElderDevice(result: ScanResult): Boolean {
        return result.device?.name?.let { name ->
            when {
                name == "ElderBox" -> true
                name.startsWith("MCB-") -> true
                name == "Elder" -> true
                name.startsWith("MCW-") -> true
                else -> false
            }
        } ?: false
    }

    /**
     * The connect runs after a 2-second delay in lifecycleScope, so it is cancelled if the
     * fragment is destroyed first. The returned Job is not kept by the click handler.
     */
    private fun connectToBox(result: ScanResult) = lifecycleScope.launch {
        delay(2000)
        wandBoxManager.connectWandBox(
            WandDevice(result.device, WandDeviceType.WandBox),
            bleManager
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun connectToWand(result: ScanResult): Job {
        // Any current wand is disconnected and its row removed first, so this path leaves only the
        // new wand's row.
        removeConnectedWand()
        postFragmentToastText("Connecting")
        return lifecycleScope.launch {
            delay(2000)
            // The device row is added right after the result is handed to wandManager, without
            // waiting for a connected event; the wandUpdated collector's address check then stops
            // a second row.
            wandManager.onNextResult(result)
            deviceAdapter.devices.add(result.device)
            deviceAdapter.notifyDataSetChanged()
        }
    }

    private fun addConnectedWand() {
        // Nothing is added when no wand or wand device is known.
        wandManager.wand?.device?.let { device ->
            deviceAdapter.devices.add(device)
            deviceAdapter.notifyItemInserted(deviceAdapter.itemCount - 1)
        }
    }

    fun updateCountLabels() {
        // Launching on lifecycleScope moves the label writes onto the main thread, so callers do
        // not need to be on it. A missing remembered wand or box prints as "null" through %s.
        lifecycleScope.launch {
            binding.devicesLabel.text = "Connectable Devices: ${scanAdapter.results.size}"
            binding.connectedDevicesLabel.text = "Connected Devices: ${deviceAdapter.devices.size}"
            binding.rememberedDevicesLabel.text =
                String.format(
                    "Remembered Devices: \n%s\n%s",
                    wandManager.wand?.address,
                    wandBoxManager.wandBox?.address
                )
        }
    }

    /**
     * The adapters are fields of the fragment, so they outlive the view. This restores rows for a
     * wand or box that is already connected, and the address checks skip devices already listed.
     */
    private fun setupDebug() = with(binding) {
        // Restore wand
        if (wandManager.isWandConnected()) {
            if (deviceAdapter.devices.none { it.address == wandManager.wand?.device?.address }) {
                addConnectedWand()
            }
        }

        // Restore wand box
        if (wandBoxManager.isBoxConnected()) {
            if (deviceAdapter.devices.none { it.address == wandBoxManager.wandBox?.device?.address }) {
                wandBoxManager.wandBox?.device?.let { device ->
                    deviceAdapter.devices.add(device)
                    deviceAdapter.notifyItemInserted(deviceAdapter.itemCount - 1)
                }
            }
        }

        updateCountLabels()

        // Forgetting clears only the remembered devices; open connections stay up, as the toast
        // warns.
        forgetDevicesButton.setOnClickListener {
            wandManager.forgetWand()
            wandBoxManager.forgetWandBox()
            updateCountLabels()
            postFragmentToastText("Devices forgotten. Don't forget to disconnect!")
        }

        // Checkbox
        onboardingCompletedCheckbox.text =
            resources.getString(OnboardingPrefs.PrefKey.OnboardingCompleted.labelResId)
        // The saved value is set before the listener is attached, so showing it does not write it
        // back.
        onboardingCompletedCheckbox.isChecked = persistedSettings.isOnboardingCompleted()
        onboardingCompletedCheckbox.setOnCheckedChangeListener { button, isChecked ->
            persistedSettings.setOnboardingCompleted(isChecked)
        }

        // BLE debug
        wandManager.wandUpdated
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                // Emissions are collected only while the view is at least STARTED, and collection
                // stops when the view is destroyed. Each one drops the pending connection marker,
                // empties the scan list and adds the wand row if it is connected and not yet
                // listed.
                scanAdapter.connectingResult = null
                clearScanAndLabels()
                if (wandManager.isWandConnected()) {
                    if (deviceAdapter.devices.none { it.address == wandManager.wand?.device?.address }) {
                        addConnectedWand()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupDeviceLists() {
        // The scan is stopped before connecting. The branches use the same name rules as
        // isElderDevice, split into wand names and box names, and any other name only shows a
        // toast.
        scanAdapter.setOnResultClickListener { result ->
            Timber.w("Stopping scan, connecting to ${result.device.address}")
            stopScan()

            val name = result.device.name
            when {
                name == "Elder" || name.startsWith("MCW-") -> {
                    connectToWand(result)
                }

                name == "ElderBox" || name.startsWith("MCB-") -> {
                    connectToBox(result)
                }

                else -> {
                    postFragmentToastText("Cannot connect or already connected")
                }
            }
            scanAdapter.notifyDataSetChanged()
        }

        // Connected devices
        deviceAdapter.setOnDeviceClickListener { device ->
            ActionAlertDialog(requireContext())
                .setTitle("Connected Device")
                .setDescription("Whatcha want?")
                .setStyledButton("Disconnect") {
                    // The device is compared with both the wand and the box by address; each check
                    // runs independently, so whichever matches is disconnected.
                    if (device.address == wandManager.wand?.device?.address) {
                        removeConnectedWand()
                    }

                    if (device.address == wandBoxManager.wandBox?.device?.address) {
                        wandBoxManager.disconnect()
                    }
                    updateCountLabels()
                }
                .setSecondaryButton("Clear LEDs") {
                    if (device.address == wandManager.wand?.device?.address) {
                        wandManager.sendMacro(MacroType.CLEAR_LEDS)
                    }

                    if (device.address == wandBoxManager.wandBox?.device?.address) {
                        wandBoxManager.sendMacro(MacroType.CLEAR_LEDS)
                    }
                }
                .show()
        }

        // Scan devices
        binding.scanResultsRecyclerView.apply {
            adapter = scanAdapter
            isNestedScrollingEnabled = false
        }
        binding.connectedDevicesRecyclerView.apply {
            adapter = deviceAdapter
            isNestedScrollingEnabled = false
        }

        // Disable change animations on the scan device list
        binding.scanResultsRecyclerView.itemAnimator.let { itemAnimator ->
            if (itemAnimator is SimpleItemAnimator) {
                // Scan rows are refreshed on every result, so change animations are turned off to
                // redraw them directly.
                itemAnimator.supportsChangeAnimations = false
            }
        }
    }

    private fun startScan() {
        // Old results are cleared before scanning starts. No filter list is passed, so
        // isElderDevice does all the filtering, and the box state is set to CONNECTING as the scan
        // begins.
        scanAdapter.clearResults()
        wandBoxManager.startScan(null, WandBoxManager.aggressiveScanSettings, scanCallback)
        binding.progress.isVisible = true
        binding.scanButton.text = getString(R.string.stop_scan)
        wandBoxManager.setBoxConnectionState(WandBoxManager.Companion.WandBoxConnectionState.CONNECTING)
    }

    private fun stopScan() {
        wandBoxManager.stopScan(scanCallback)
        binding.progress.isVisible = false
        binding.scanButton.text = getString(R.string.start_scan)
    }

    /**
     * Opening spell details only shows a "not implemented" toast here.
     */
    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        postFragmentToastResource(R.string.spell_details_not_implemented)
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here pairs with the registration in onResume on the same instance, and the
        // scan is stopped so it does not keep running while paused.
        connectionManager.unregisterCallbacks(bleManager)
        // Stop BLE scan
        stopScan()
    }

    override fun onResume() {
        super.onResume()
        connectionManager.registerCallbacks(bleManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.scanButton.setOnClickListener {
            // The button toggles between starting and stopping based on the manager's live
            // scanning state, not on the button's own text.
            if (wandBoxManager.isScanning()) {
                stopScan()
            } else {
                startScan()
            }
        }

        binding.disconnectAllButton.setOnClickListener {
            wandManager.disconnect()
            wandBoxManager.disconnect()
            // The rows are cleared right away instead of waiting for onDisconnected, whose removal
            // then finds nothing to remove.
            deviceAdapter.devices.clear()
            deviceAdapter.notifyDataSetChanged()
            updateCountLabels()
        }
        // The lists get their adapters and click handlers here, before setupDebug adds restored
        // rows and updates the labels.
        setupDeviceLists()

        val mToolbar = createToolbar(binding.root)
        mToolbar.apply {
            leftCtaType = ElderToolbar.CtaType.BACK
            setLeftCtaOnClickListener {
                // Back finishes the whole activity instead of popping this fragment.
                activity?.finish()
            }
            showLeftCta = true

            rightCtaType = ElderToolbar.CtaType.FORWARD
            showRightCta = true
            setRightCtaOnClickListener {
                // The current wand box is passed to the next screen and can be null when none is
                // known.
                navigateSlideFromView(
                    DebugDirections.toActionToDebug(wandBoxManager.wandBox)
                )
            }
        }
        setupDebug()
    }

    /**
     * Empties the scan list and refreshes the count labels so they match.
     */
    private fun clearScanAndLabels() {
        scanAdapter.clearResults()
        updateCountLabels()
    }

    private fun removeConnectedWand(){
        // The row is removed and then the wand is disconnected; with no wand device known, nothing
        // happens.
        wandManager.wand?.device?.let { device ->
            deviceAdapter.devices.removeIf { it.address == device.address }
            deviceAdapter.notifyDataSetChanged()
            wandManager.disconnect()
        }
    }
}
