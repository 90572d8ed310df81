/*
 * Debug screen for a BLE wand. Once its view exists it checks runtime permissions, and only after
 * they are granted does it wire up the Bluetooth stack. It builds a GATT callback whose shake
 * detector feeds raw motion samples into the spell tracker, adds a scan callback and a gesture
 * listener, and binds them all to the activity-scoped view model. It then renders four view-model
 * flows (connection state, draw state, board resets and status text) while the view is at least
 * STARTED. Button presses go back to the view model, and the fragment never drives the radio
 * itself.
 */
package com.tortario.elder.ui.debug

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zalrevik.databinding.WandBleDebugFragmentBinding
import com.wb.goog.magiccasterwand.R
import com.tortario.bluetooth.BluetoothService
import com.tortario.bluetooth.ble.connect.WandGattCallback
import com.tortario.bluetooth.ble.message.GestureListener
import com.tortario.bluetooth.ble.message.struct.version1.ShakeDetector
import com.tortario.bluetooth.ble.scan.BleScanCallback
import com.tortario.common.PermissionUtils
import com.tortario.common.postFragmentToastResource
import com.tortario.elderspelltracker.SpellTracker
import com.tortario.network.elder.model.Spell
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * Hilt fills both lateinit fields before onViewCreated, and they are only read from initializeWand
 * onward.
 */
@AndroidEntryPoint
class WandBleDebugFragment : HiltWandBleDebugFragment<WandBleDebugFragmentBinding>(
    WandBleDebugFragmentBinding::inflate
) {

    @Inject
    lateinit var bluetoothService: BluetoothService

    @Inject
    lateinit var spellTracker: SpellTracker

    /**
     * Scoped to the activity, so the view model outlives this fragment; onDestroy therefore resets
     * its UI state by hand.
     */
    private val viewModel: WandBleDebugViewModel by activityViewModels<WandBleDebugViewModel>()

    /**
     * Registered in a property initializer so it exists before the fragment is created, which the
     * Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val allGranted = permissions.values.all { it }
        if (allGranted) {
            Timber.d("Permissions granted")
            initializeWand()
        } else {
            // A denial leaves the screen unwired, with no bluetooth setup, observers or click
            // listeners, and nothing re-prompts until the view is created again.
            Timber.w("Permissions not granted")
        }
    }

    private fun onGestureStarted() {
        Timber.v("Callback: onGestureStart()")

        viewModel.onGestureStart()
    }

    private fun onGestureStopped() {
        Timber.v("Callback: onGestureStop()")

        viewModel.onGestureStop()
    }

    private fun checkPermissions() {
        Timber.d("Checking Permissions")

        // An empty list means nothing is missing, so setup runs at once; otherwise only the
        // missing permissions are requested.
        if (PermissionUtils.missingPermissions(requireActivity()).isEmpty()) {
            Timber.d("Permissions granted")

            initializeWand()
        } else {
            Timber.d("Prompting for permissions")

            permissionLauncher.launch(PermissionUtils.missingPermissions(requireActivity()))
        }
    }

    /**
     * A fresh anonymous listener is built each time it is called; both methods only log and
     * forward to the view model.
     */
    private fun createGestureListener() = object : GestureListener {
        override fun onGestureStart() {
            onGestureStarted()
        }

        override fun onGestureStop() {
            onGestureStopped()
        }
    }

    private fun handleClearRequest(event: WandBleDebugViewModel.Event<Boolean>) {
        // A null from consume counts as false, so the canvas is cleared only when the event yields
        // true.
        val shouldClear = event.consume() ?: false

        if (shouldClear) {
            binding.spellDebugCanvasView.clear()
        }
    }

    private fun showBatteryPercentage(percentage: Int) {
        binding.toolBar.wandStatus.batteryPercentage = percentage
    }

    private fun setDrawingMode(enable: Boolean) {
        binding.spellDebugCanvasView.applyShouldDraw(enable)
        // The label shows the other action: it reads Clear while drawing is on and Draw while it
        // is off.
        binding.btnClearScreen.text = if (enable) "Clear" else "Draw"
    }

    private fun handleConnected() {
        // Resetting scan and connect state first re-enables the button before it is relabeled as
        // disconnect.
        handleScanning(false)
        handleConnecting(false)

        // Connect Button
        binding.btnWandBleDebugConnect.text = getResources().getString(R.string.btn_disconnect)

        // Keep connected and auto connect
        binding.switchWandAutoConnect.setVisibility(View.GONE)

        wandManager.onConnect()
    }

    private fun handleConnecting(isConnecting: Boolean) {
        Timber.v("handleConnectingState $isConnecting")

        // With false the label is left alone; the connected and disconnected handlers set the
        // final text.
        if (isConnecting)
            binding.btnWandBleDebugConnect.text = getString(com.tortario.wand.R.string.connecting)

        binding.btnWandBleDebugConnect.isEnabled = !isConnecting
    }

    private fun handleDisconnected() {
        handleConnecting(false)
        handleStreaming(false)

        // Connect Button
        binding.btnWandBleDebugConnect.setText(getResources().getString(R.string.btn_connect))

        // Keep connected and auto connect
        binding.switchWandAutoConnect.setVisibility(View.VISIBLE)

        // Spell results are blanked so a new connection starts without the previous result on
        // screen.
        binding.labelWandBleDebugSpell.text = ""
        binding.labelWandBleDebugSpellAccuracy.text = ""

        wandManager.onDisconnect()
    }

    private fun showWrongWandDialog() {
        handleScanning(false)

        // Dismissing only logs the acknowledgement; no retry follows.
        AlertDialog.Builder(activity)
            .setTitle("Something is wrong!")
            .setMessage("There may be something wrong with your wand...")
            .setPositiveButton("Dismiss") { _, _ -> onAttemptsFailedAcknowledged() }
            .show()
    }

    private fun handleConnectError() {
        handleScanning(false)

        // A failed scan hides the scan UI and is reported to wandManager through its connect-error
        // path.
        wandManager.onConnectError(0)
    }

    private fun showNoWandsDialog() {
        handleScanning(false)

        // Yes restarts the scan through the view model; No stops it in both the view model and
        // wandManager.
        AlertDialog.Builder(activity)
            .setTitle("No wands found! Try again?")
            .setMessage("Oh no! Ollivander couldn't find your wand - please make sure your wand is near your device. \nWould you like to try again?")
            .setPositiveButton("Yes") { dialog: DialogInterface, which: Int -> retryScan() }
            .setNegativeButton("No") { dialog: DialogInterface, which: Int -> stopScan() }
            .show()
    }

    private fun handleScanning(isScanning: Boolean) {
        Timber.v("handleScanningState $isScanning")

        // Connect Button
        binding.btnWandBleDebugConnect.isEnabled = !isScanning

        // Animation
        binding.btnScan.visibility = if (isScanning) View.VISIBLE else View.GONE
        // btnScan appears only while scanning and acts as the cancel control, because its click
        // calls onCancelClicked.
        binding.spinnerProgressScanning.visibility = if (isScanning) View.VISIBLE else View.GONE
    }

    private fun setStatusText(text: String) {
        binding.labelDebugConnectionStatusText.text = text
    }

    private fun handleStreaming(isStreaming: Boolean) {
        Timber.v("handleStreamingState $isStreaming")

        binding.btnClearScreen.visibility = if (isStreaming) View.VISIBLE else View.GONE
    }

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        // Info toast
        postFragmentToastResource(R.string.spell_details_not_implemented)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The activity-scoped view model keeps its state after this fragment is gone, so it is
        // reset here.
        viewModel.onUiReset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All wand setup waits on the permission check, either directly or through the launcher
        // callback.
        checkPermissions()
    }

    private fun initializeWand() {
        // Callbacks are bound to the view model before the observers start and before the buttons
        // can trigger it.
        setupBluetooth()

        setupClickListeners()

        // Observe wand BLE events
        setupObserver()

        // Set initial status bar battery
        applyWandStatus(binding.toolBar.wandStatus)
    }

    private fun onAttemptsFailedAcknowledged() {
        Timber.d("Attempts Failed prompt confirmed by user.")
    }

    private fun stopScan() {
        viewModel.stopScan()
        wandManager.onScanStopped(false)
    }

    private fun retryScan() {
        viewModel.startScan()
    }

    private fun setupBluetooth() {
        // The shake detector's lambda passes its seven values to spellTracker.update unchanged and
        // in the same order.
        val wandGattCallback = WandGattCallback(
            bluetoothService = bluetoothService,
            connectionCallback = viewModel,
            gestureDataAdapter = ShakeDetector { sensorLocation, accelX, accelY, accelZ, gyroX, gyroY, gyroZ ->
                spellTracker.update(
                    sensorLocation,
                    accelX,
                    accelY,
                    accelZ,
                    gyroX,
                    gyroY,
                    gyroZ
                )
            }
        )

        val scanCallback = BleScanCallback(viewModel)

        // The canvas is the tracker's listener, so tracked movement is drawn straight onto it.
        spellTracker.trackerListener = binding.spellDebugCanvasView

        // Bind all dependencies to the ViewModel
        viewModel.bindCallbacks(
            wandGattCallback,
            scanCallback,
            createGestureListener(),
            spellTracker,
            resources.getColor(com.tortario.wand.R.color.lfx_salazar_green, requireContext().theme)
        )
    }

    /**
     * All four collectors run in the view lifecycle scope and stop when the view is destroyed.
     * Only the status-message Job is returned, and calling this again would add duplicate
     * collectors.
     */
    private fun setupObserver(): Job {
        // Connection Status
        viewModel.connectionState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { state ->
                when (state) {
                    is WandBleDebugViewModel.DebugState.Scanning -> handleScanning(state.isScanning)
                    is WandBleDebugViewModel.DebugState.Retrying -> showNoWandsDialog()
                    is WandBleDebugViewModel.DebugState.ScanFailed -> handleConnectError()
                    is WandBleDebugViewModel.DebugState.ScanTimedOut -> showWrongWandDialog()
                    is WandBleDebugViewModel.DebugState.Connecting -> handleConnecting(state.isConnecting)
                    is WandBleDebugViewModel.DebugState.Streaming -> handleStreaming(state.isStreaming)
                    is WandBleDebugViewModel.DebugState.Connected -> handleConnected()
                    is WandBleDebugViewModel.DebugState.Disconnected -> handleDisconnected()
                    is WandBleDebugViewModel.DebugState.BatteryLevel -> showBatteryPercentage(state.level)
                    else -> Timber.w("Unhandled viewModel.wandState ${state.javaClass.simpleName}")
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Drawing UI
        viewModel.drawState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { state ->
                if (state is WandBleDebugViewModel.DrawState.Drawing) {
                    // Only Drawing states toggle the mode; any other draw state is ignored.
                    setDrawingMode(state.isDrawing)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Board reset
        viewModel.boardResetEvent
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { event ->
                event?.let { handleClearRequest(it) }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Status Text
        return viewModel.statusMessage
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { message ->
                message?.let { setStatusText(it) }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupClickListeners() {
        // One button serves as both connect and disconnect; the view model decides which action
        // applies.
        binding.btnWandBleDebugConnect.setOnClickListener { viewModel.onToggleConnect() }
        binding.btnScan.setOnClickListener { viewModel.onCancelClicked() }
        // Pressing the clear button calls handleGestureStart on the view model rather than
        // clearing the canvas here.
        binding.btnClearScreen.setOnClickListener { viewModel.handleGestureStart() }
        // The switch value is passed straight to setLowMovement, and handleConnected hides the
        // switch while a wand is connected.
        binding.switchWandAutoConnect.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setLowMovement(isChecked)
        }
    }
}
