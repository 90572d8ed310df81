/*
 * Shows the user's wand and wand box. With no known wand it shows an empty state with a buy
 * option; otherwise it shows a card with the wand's name and image, connection labels, touch-pad
 * indicators and a connect/disconnect button. onViewCreated first lays out the views, then wires
 * click handlers, then collects wandManager and wandBoxManager flows, and each emission redraws
 * the matching labels. Three fields link callbacks: autoReconnect joins the connect-a-wand dialog
 * to the next DisConnected state, timeoutJob joins the Connect state to a wandUpdated event or a
 * ConnectError, and tapCount gates a hidden calibration entry.
 */
package com.tortario.elder.ui.devices

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.wb.goog.magiccasterwand.R
import com.tortario.common.PermissionUtils
import com.tortario.common.extensions.hide
import com.tortario.common.extensions.makeVisible
import com.tortario.common.extensions.runOnUiThreadSafe
import com.tortario.common.extensions.setLongPressListener
import com.tortario.common.utils.Utils
import com.tortario.commonui.dialog.alert.ActionAlertDialog
import com.tortario.elder.config.OnboardingPrefs
import com.zalrevik.databinding.FragmentWandDevicesBinding
import com.tortario.elder.devices.WandBoxManager
import com.tortario.elder.devices.WandDevice
import com.tortario.elder.devices.WandImageHelper
import com.tortario.elder.ui.devicemanagement.DeviceManagementFragmentDirections
import com.tortario.elder.ui.ollivanders.OllivandersActivity
import com.tortario.elder.ui.tutorial.TutorialActivity
import com.tortario.elder.utils.ExternalLinkLauncher
import com.tortario.elder.utils.setPermissionClickListener
import com.tortario.network.elder.model.Spell
import com.tortario.network.session.SessionManager
import com.tortario.wand.base.WandConnectionState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.joda.time.LocalDateTime
import timber.log.Timber
import com.tortario.wand.R as WandR

@AndroidEntryPoint
class WandDevicesFragment :
    HiltWandDevicesFragment<FragmentWandDevicesBinding>(FragmentWandDevicesBinding::inflate) {

    /**
     * Read only in updateWandViews, for user?.isChild; a null user takes the non-child branch.
     */
    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * Only isOnboardingCompleted is read, to pick the Ollivanders start screen in openOllivanders.
     */
    @Inject
    lateinit var config: OnboardingPrefs

    /**
     * Counts wand icon taps for the fragment's whole life and is never reset. Only the seventh tap
     * arms the long press; later taps just keep counting.
     */
    private var tapCount = 0

    @Inject
    lateinit var linkLauncher: ExternalLinkLauncher

    /**
     * Set on each Connect state. It is cancelled by ConnectError, by a wandUpdated event, or by
     * itself when its timer fires.
     */
    private var timeoutJob: Job? = null
    /**
     * Set only when the user confirms the connect-a-wand dialog while a wand is connected. The
     * next DisConnected state consumes it once, so later manual disconnects do not open
     * Ollivanders.
     */
    private var autoReconnect = false

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including returns from the Ollivanders, tutorial or Bluetooth
        // settings screens this fragment starts.
        trackEvent("Devices - Wand")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the observers so the empty or wand layout is right before any flow emits;
        // the wandUpdated observer calls it again when the wand changes.
        updateWandViews()

        bindClickListeners()

        observeState()
        observeWandButtons()

        // Fills the card at once for an already known wand; with none, the card stays hidden and
        // details arrive later through wandUpdated.
        wandManager.wand?.let {
            showWandDetails(it)
        }
    }

    /**
     * Navigates through the device management action, passing the views used for the shared
     * element transition.
     */
    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        navigateWithTransitions(
            DeviceManagementFragmentDirections.actionDeviceManagementToSpellDetailFragment(
                spell
            ), transitionViews
        )
    }

    /**
     * The repeat layout is hidden with no wand and shown only while connected. A known but
     * disconnected wand leaves it as it was, and showBoxDisconnected hides it.
     */
    private fun updateWandViews() {
        if (wandManager.wand == null) {
            binding.wandCardView.hide()
            binding.buyWandButton.makeVisible()
            binding.devicesEmptyBody.makeVisible()
            binding.repeatLayout.hide()
            binding.devicesEmptyTitle.makeVisible()
        } else {
            binding.wandCardView.makeVisible()
            binding.buyWandButton.hide()
            binding.devicesEmptyBody.hide()
            binding.devicesEmptyTitle.hide()
        }
        if (wandManager.isWandConnected()) {
            binding.repeatLayout.makeVisible()
        }

        // The body string takes one format argument. Children get an empty argument and no buy
        // button; everyone else gets the tap-below hint, even when a known wand already hid the
        // buy button.
        val user = sessionManager.user
        if (user?.isChild == true) {
            binding.buyWandButton.hide()
            binding.devicesEmptyBody.text = getString(R.string.devices_empty_body, "")
        } else {
            val bodyExtraText = getString(R.string.devices_empty_bode_tap_below)
            binding.devicesEmptyBody.text =
                getString(R.string.devices_empty_body, bodyExtraText)
        }
    }

    private fun bindClickListeners() {
        // One button toggles. When connected it disconnects both devices; otherwise it scans for a
        // wand, or opens system Bluetooth settings if Bluetooth is off.
        binding.connectDisconnectButtonText.setPermissionClickListener(requireActivity()) {
            if (wandManager.isScanning() || wandBoxManager.isScanning()) {
                // Ignore taps while either device is scanning
                return@setPermissionClickListener
            }

            if (wandManager.isWandConnected()) {
                // The clear-LEDs command goes out before either disconnect, while the box link is
                // still open; the wand is dropped before the box.
                wandBoxManager.sendClearLeds()
                wandManager.disconnect()
                wandBoxManager.disconnect()
            } else {
                // With Bluetooth off no scan starts; the user lands in system settings and must
                // tap again after returning.
                if (!PermissionUtils.isBluetoothOn(requireContext())) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
                    startActivity(intent)
                } else {
                    wandManager.startScan(true)
                }
            }
        }
        binding.addWandButton.setOnClickListener(::onConnectButtonClick)
        binding.buyWandButton.setOnClickListener(::onBuyWandClick)
        binding.wandIcon.setOnClickListener(::onWandIconTap)
        binding.tutorialRepeat.setOnClickListener(::onRepeatTutorialClick)
        binding.ceremonyRepeat.setOnClickListener(::onOllivandersClick)
    }

    /**
     * Wired in showBoxConnected and hidden by showBoxDisconnected; it opens the dialog only while
     * a wand is connected.
     */
    private fun onMisbehavingWandClick(v: View) {
        if (wandManager.isWandConnected()) {
            showCalibrationTroubleshooting()
        }
    }

    private fun onConnectButtonClick(v: View) {
        ActionAlertDialog(requireContext())
            .setTitle(resources.getString(R.string.devices_connect_a_wand))
            .setDescription(getString(R.string.devices_connecting_a_new))
            .setStyledButton(resources.getString(R.string.devices_connect_a_wand)) {
                // When connected, it flags autoReconnect and disconnects box and wand. Ollivanders
                // then opens from the DisConnected handler in observeState, not here. When not
                // connected, it opens Ollivanders straight away.
                if (wandManager.isWandConnected()) {
                    autoReconnect = true
                    wandBoxManager.disconnect()
                    wandManager.disconnect()
                } else {
                    openOllivanders()
                }
            }
            .setPrimaryButton(resources.getString(R.string.cancel), action = CancelDialogAction)
            .show()
    }

    private fun onBuyWandClick(v: View) {
        // The URL comes from string resources and is opened through ExternalLinkLauncher with this
        // context.
        linkLauncher.openUri(getString(R.string.wand_shop_url), requireContext())
    }

    private fun onWandIconTap(v: View) {
        tapCount++
        // The seventh tap arms a long press that opens the calibration troubleshooting dialog
        if (tapCount == 7) {
            // Installed once, at the seventh tap. The action rechecks the connection when the
            // press fires, so it does nothing while the wand is disconnected.
            binding.wandIcon.setLongPressListener(timeLimit = 7_000L) {
                if (wandManager.isWandConnected()) {
                    showCalibrationTroubleshooting()
                }
            }
        }
    }

    private fun onRepeatTutorialClick(v: View) {
        startActivity(
            TutorialActivity.createIntent(
                requireContext(), spell = TutorialActivity.defaultSpell()
            )
        )
        // Finishes the host activity after starting the tutorial, so backing out of the tutorial
        // does not return to this screen.
        requireActivity().finish()
    }

    private fun onOllivandersClick(v: View) {
        // Always opens at the Repeat destination, unlike openOllivanders, which picks Pairing or
        // Welcome.
        startActivity(
            OllivandersActivity.createIntent(
                context, OllivandersActivity.StartDestination.Repeat
            )
        )
    }

    /**
     * Reached from the misbehaving-wand button or the hidden long press; both callers check that
     * the wand is connected first.
     */
    private fun showCalibrationTroubleshooting() {
        ActionAlertDialog(requireContext())
            .setTitle(getString(R.string.calibration_troubleshooting_title))
            .setDescription(getString(R.string.calibration_troubleshooting_description))
            .setStyledButton(
                getString(R.string.calibration_troubleshooting_cta1), action = {
                    lifecycleScope.launch {
                        // Launched in the fragment's lifecycleScope, so the calibration coroutine
                        // is cancelled if the fragment is destroyed; the dialog does not wait for
                        // it.
                        wandManager.calibrateImu()
                    }
                })
            .setPrimaryButton(getString(R.string.cancel), action = CancelCalibrationAction)
            .show()
    }

    private fun openOllivanders() {
        // Example: with onboarding completed the user goes to Pairing; on a first run, to Welcome.
        val destination =
            if (config.isOnboardingCompleted) OllivandersActivity.StartDestination.Pairing
            else OllivandersActivity.StartDestination.Welcome
        startActivity(
            OllivandersActivity.createIntent(
                context = context, ollieStartDestination = destination
            )
        )
    }

    private fun showWandDetails(device: WandDevice) {
        val type = device.type
        // The wand name is the type's string inserted into the devices_wand_name format; the box
        // label is fixed text.
        binding.wandName.text = getString(R.string.devices_wand_name, getString(type.stringId))
        binding.deviceBoxName.text = resources.getString(R.string.devices_wandbox_name)
        // WandImageHelper picks the drawable resource from the wand type.
        val imageRes = WandImageHelper.getDevicesWandListResId(device.type)
        binding.wandIcon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(), imageRes
            )
        )
    }

    /**
     * Each collector here is tied to viewLifecycleOwner and paused below STARTED, so it ends with
     * the view and starts again when the fragment returns to the foreground. Only the wandUpdated
     * job is returned.
     */
    private fun observeState(): Job {
        wandManager.wandConnectionState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).onEach { state ->
            runOnUiThreadSafe {
                // Wand connection state drives connectedText and the connect/disconnect button;
                // despite their names, the showBox* methods draw these. A ScanStopped with results
                // leaves the connecting label as it is, and ScanResult changes nothing.
                when (state) {
                    WandConnectionState.Ready -> showBoxConnected()
                    is WandConnectionState.ScanStopped -> if (!state.withResults) showBoxDisconnected()
                    is WandConnectionState.ScanStarted -> showBoxConnecting()
                    is WandConnectionState.DisConnected -> {
                        showBoxDisconnected()
                        // Consumes the flag set by onConnectButtonClick: the first DisConnected
                        // after that dialog clears it and opens Ollivanders once.
                        if (autoReconnect) {
                            autoReconnect = false
                            openOllivanders()
                        }
                    }

                    is WandConnectionState.ConnectError -> {
                        // A failed connect ends the need for the pending wand-info timeout, so it
                        // is cancelled before the labels reset.
                        timeoutJob?.cancel()
                        showBoxDisconnected()
                    }

                    is WandConnectionState.ScanFailed -> showBoxDisconnected()
                    WandConnectionState.Connect -> {
                        // Disconnect if the wand info does not arrive in time after connecting
                        timeoutJob = Utils
                            .flowTimer(0.milliseconds, 1500.milliseconds)
                            .map { LocalDateTime.now() }
                            .onEach {
                                // Runs only if the timer emits before a wandUpdated event or a
                                // ConnectError cancels timeoutJob. It cancels its own job first so
                                // it runs once, then drops the wand and resets the labels.
                                timeoutJob?.cancel()
                                wandManager.disconnect()
                                Timber.e("Wand connected but getting wand info timed out")
                                showBoxDisconnected()
                            }
                            .launchIn(viewLifecycleOwner.lifecycleScope)
                    }

                    WandConnectionState.Default -> showBoxDisconnected()
                    is WandConnectionState.ScanResult -> {}
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Box connection state drives connectedBoxText through showBoxConnectionState.
        wandBoxManager.boxConnectionState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).onEach { state ->
            runOnUiThreadSafe {
                showBoxConnectionState(state)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Only non-null results from getIfNotHandled reach the label, and it is updated on the UI
        // thread.
        wandBoxManager.wandBoxBatteryPercentChanged.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).onEach { percent ->
            percent.getIfNotHandled()?.let {
                runOnUiThreadSafe {
                    showBoxBatteryPercent(it)
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // A true value overwrites connectedBoxText with the low-battery text. A false value
        // restores it from the box's current connection state, since nothing else rewrites the
        // label until that state changes.
        wandBoxManager.lowBatteryState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).onEach { shouldShow ->
            shouldShow.getIfNotHandled()?.let {
                if (it) {
                    showBoxLowBatteryStatus()
                } else {
                    showBoxConnectionState(wandBoxManager.boxConnectionState.value)
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Wand info has arrived, so the pending connect timeout is cancelled, then the empty or
        // wand layout and the card details are redrawn for the new device.
        return wandManager.wandUpdated.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).onEach { event ->
            event.getIfNotHandled()?.let { device ->
                runOnUiThreadSafe {
                    timeoutJob?.cancel()
                    Timber.d("Wand info changed")
                    updateWandViews()
                    showWandDetails(device)
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeWandButtons() {
        // Each of the four pad flows drives one sensor flag on touchSensorView. They use the
        // fragment's lifecycle and lifecycleScope rather than the view's.
        wandManager.buttonHelper.cap1Pressed.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).onEach { pressed ->
            pressed.getIfNotHandled()?.let { isPressed ->
                binding.touchSensorView.sensor1On = isPressed
            }
        }.launchIn(lifecycleScope)
        wandManager.buttonHelper.cap2Pressed.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).onEach { pressed ->
            pressed.getIfNotHandled()?.let { isPressed ->
                binding.touchSensorView.sensor2On = isPressed
            }
        }.launchIn(lifecycleScope)
        wandManager.buttonHelper.cap3Pressed.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).onEach { pressed ->
            pressed.getIfNotHandled()?.let { isPressed ->
                binding.touchSensorView.sensor3On = isPressed
            }
        }.launchIn(lifecycleScope)
        wandManager.buttonHelper.cap4Pressed.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).onEach { pressed ->
            pressed.getIfNotHandled()?.let { isPressed ->
                binding.touchSensorView.sensor4On = isPressed
            }
        }.launchIn(lifecycleScope)
    }

    @SuppressLint("SetTextI18n")
    private fun showBoxBatteryPercent(percent: Int) {
        // The percentage shows only when debugSettings.enabled; for example, 42 renders as "42%".
        // The lint suppression covers that literal concatenation.
        binding.boxBatteryPercentage.isVisible = debugSettings.enabled
        binding.boxBatteryPercentage.text = "$percent%"
    }

    /**
     * The showWand* methods write connectedBoxText and are driven by box state through
     * showBoxConnectionState; connected and connecting use the success colour, disconnected uses
     * the error accent.
     */
    private fun showWandConnected() {
        binding.connectedBoxText.text = binding.connectedBoxText.resources.getText(R.string.devices_connected)
        binding.connectedBoxText.setTextColor(
            binding.connectedBoxText.resources.getColor(
                WandR.color.success_light, binding.connectedBoxText.context.theme
            )
        )
    }

    private fun showWandConnecting() {
        binding.connectedBoxText.text = binding.connectedBoxText.resources.getText(R.string.devices_connecting)
        binding.connectedBoxText.setTextColor(
            binding.connectedBoxText.resources.getColor(
                WandR.color.success_light, binding.connectedBoxText.context.theme
            )
        )
    }

    private fun showWandDisconnected() {
        binding.connectedBoxText.text = binding.connectedBoxText.context.getString(R.string.devices_disconnected)
        binding.connectedBoxText.setTextColor(
            binding.connectedBoxText.resources.getColor(
                WandR.color.error_accent, binding.connectedBoxText.context.theme
            )
        )
    }

    /**
     * An error shows the same text and colour as disconnected.
     */
    private fun showWandError() {
        showWandDisconnected()
    }

    private fun showBoxLowBatteryStatus() {
        // Called only from the lowBatteryState observer; the text stays until a false value or a
        // new box state replaces it.
        Timber.d("Wand box is low battery")
        binding.connectedBoxText.text = getString(R.string.devices_low_battery)
        binding.connectedBoxText.setTextColor(
            binding.connectedBoxText.resources.getColor(
                WandR.color.error_accent, binding.connectedBoxText.context.theme
            )
        )
    }

    /**
     * Runs only for the Ready state. It also attaches the misbehaving-wand listener and shows that
     * button, so calibration help is offered only while Ready; showBoxDisconnected hides it again.
     */
    private fun showBoxConnected() {
        binding.connectedText.text = binding.connectedText.resources.getText(R.string.devices_connected)
        binding.connectedText.setTextColor(
            binding.connectedText.resources.getColor(
                WandR.color.success_light, binding.connectedText.context.theme
            )
        )
        binding.connectDisconnectButtonText.text =
            binding.connectDisconnectButtonText.context.getString(R.string.devices_disconnect)
        binding.connectDisconnectButtonText.setTextColor(
            binding.connectDisconnectButtonText.resources.getColor(
                WandR.color.secondary_active, binding.connectDisconnectButtonText.context.theme
            )
        )
        binding.btnMisbehavingWand.setOnClickListener(::onMisbehavingWandClick)
        binding.btnMisbehavingWand.isVisible = true
    }

    /**
     * Only recolours the button while connecting; its text keeps whatever the last connected or
     * disconnected state set.
     */
    private fun showBoxConnecting() {
        binding.connectDisconnectButtonText.setTextColor(
            binding.connectDisconnectButtonText.resources.getColor(
                WandR.color.secondary_pressed, binding.connectDisconnectButtonText.context.theme
            )
        )
        binding.connectedText.text = binding.connectedText.resources.getText(R.string.devices_connecting)
        binding.connectedText.setTextColor(
            binding.connectedText.resources.getColor(
                WandR.color.success_light, binding.connectedText.context.theme
            )
        )
    }

    /**
     * Shared by DisConnected, ConnectError, ScanFailed, Default, a ScanStopped without results and
     * the connect timeout. It also hides the repeat layout, which updateWandViews shows only while
     * connected.
     */
    private fun showBoxDisconnected() {
        binding.connectedText.text = binding.connectedText.context.getString(R.string.devices_disconnected)
        binding.connectedText.setTextColor(
            binding.connectedText.resources.getColor(
                WandR.color.error_accent, binding.connectedText.context.theme
            )
        )

        binding.connectDisconnectButtonText.text = binding.connectDisconnectButtonText.context.getString(R.string.devices_connect)
        binding.connectDisconnectButtonText.setTextColor(
            binding.connectDisconnectButtonText.resources.getColor(
                WandR.color.secondary_active, binding.connectDisconnectButtonText.context.theme
            )
        )
        binding.btnMisbehavingWand.isVisible = false
        binding.repeatLayout.hide()
    }

    /**
     * Any value outside these four branches leaves the box label unchanged.
     */
    private fun showBoxConnectionState(state: WandBoxManager.Companion.WandBoxConnectionState) {
        when (state) {
            WandBoxManager.Companion.WandBoxConnectionState.CONNECTED -> showWandConnected()
            WandBoxManager.Companion.WandBoxConnectionState.DISCONNECTED -> showWandDisconnected()
            WandBoxManager.Companion.WandBoxConnectionState.CONNECTING -> showWandConnecting()
            WandBoxManager.Companion.WandBoxConnectionState.ERROR -> showWandError()
            else -> {}
        }
    }
}
