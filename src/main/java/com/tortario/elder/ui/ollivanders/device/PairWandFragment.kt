/*
 * Runs the wand-pairing screen. When the screen is asked to connect the next wand, it first
 * disconnects the current one. It then lets the user start a BLE scan whose timeout grows with the
 * shared failure count in viewModel.progress. Three collectors turn wand-info updates,
 * connection-state changes and the view model's target state into button text, error dialogs and
 * navigation. Each failure increments progress and publishes TargetWandNotFound, which the
 * target-state collector shows as an error dialog. TargetFound moves on to the connect screen.
 * viewModel.calibrated stops a second error dialog from opening while one is up.
 */
package com.tortario.elder.ui.ollivanders.device

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.zalrevik.databinding.FragmentPairWandBinding
import com.wb.goog.magiccasterwand.R
import com.tortario.bluetooth.ble.scan.BleScanner
import com.tortario.common.extensions.runOnUiThreadSafe
import com.tortario.common.utils.Utils
import com.tortario.commonui.dialog.alert.ActionAlertDialog
import com.tortario.elder.devices.isComplete
import com.tortario.elder.ui.ollivanders.OllivandersViewModel
import com.tortario.elder.utils.ExternalLinkLauncher
import com.tortario.elder.utils.navigateFade
import com.tortario.elder.utils.setPermissionClickListener
import com.tortario.network.elder.model.Spell
import com.tortario.wand.base.WandConnectionState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.joda.time.LocalDateTime
import timber.log.Timber

@AndroidEntryPoint
class PairWandFragment : PairWandBaseFragment<FragmentPairWandBinding>(FragmentPairWandBinding::inflate) {

    @Inject
    lateinit var webNavigationHelper: ExternalLinkLauncher
    private val viewModel: OllivandersViewModel by activityViewModels()
    private val args: PairWandFragmentArgs by navArgs()

    /**
     * Set only in startScan, after a scan has actually been launched. A ScanStopped without
     * results counts as a failure only while this is true, so scans started elsewhere raise no
     * error.
     */
    private var scanRequested: Boolean = false
    /**
     * True while the disconnect requested for connectNext is outstanding. The next DisConnected
     * event forgets the wand, tries connectNextResult once and clears this flag.
     */
    private var pendingDisconnect: Boolean = false
    /**
     * Holds the timer started on Connect. It is cancelled when wand info arrives or when the
     * connection fails, so a late tick cannot disconnect a wand that is working.
     */
    private var timeoutJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPairButton()
        trackEvent("Wand pairing")
        createToolbar(binding.root)
    }

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
    }

    /**
     * With connectNext set, the button shows its disabled text and the current wand is
     * disconnected before the click listener is attached. observeStates runs in both cases.
     */
    private fun setupPairButton() = args.connectNext.let {
        if (it) {
            pendingDisconnect = true
            binding.btnPair.setText(getString(R.string.beat_3_btn_pair_disabled))
            wandManager.disconnect()
        }

        binding.btnPair.setPermissionClickListener(requireActivity()) {
            startScan()
        }

        observeStates()
    }

    /**
     * Starts three collectors bound to the view's lifecycle scope. The first two run only while
     * the lifecycle is at least STARTED.
     */
    private fun observeStates() = wandManager.wandUpdated
        .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .onEach { value ->
            (value.getIfNotHandled() ?: return@onEach).also {
                runOnUiThreadSafe {
                    // Cancelling the timer here keeps the Connect timeout from disconnecting a
                    // wand that did report its info. TargetFound is then turned into navigation by
                    // the target-state collector.
                    timeoutJob?.cancel()
                    Timber.d("Wand info complete")
                    binding.btnPair.setText(getString(R.string.beat_3_btn_pair_connected))
                    viewModel.vibrate(R.raw.oc_sfx_pairing_wand_appear)
                    viewModel.setTargetState(OllivandersViewModel.TargetWandState.TargetFound)
                }
            }
        }
        .launchIn(viewLifecycleOwner.lifecycleScope)
        .also {
            wandManager.wandConnectionState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .onEach { state ->
                    when (state) {
                        WandConnectionState.Ready -> Timber.d("Ready and waiting for Device Info")

                        WandConnectionState.Connect -> {
                            binding.btnPair.setText(getString(R.string.beat_3_btn_pair_connecting))
                            // The handler cancels its own job on its first emission, so each
                            // Connect runs it at most once. The job runs in the fragment's
                            // lifecycleScope rather than the view's scope.
                            timeoutJob = Utils.flowTimer(0.milliseconds, 1500.milliseconds)
                                .map { LocalDateTime.now() }
                                .onEach {
                                    timeoutJob?.cancel()
                                    wandManager.disconnect()
                                    Timber.d("Getting wand info timed out")
                                    // An error dialog with the help desk button appears only if a
                                    // wand object exists and is still incomplete. With no wand,
                                    // nothing is shown.
                                    wandManager.wand?.let { wand ->
                                        if (!wand.isComplete()) {
                                            showErrorDialog(withHelpDesk = true)
                                        }
                                    }
                                }
                                .launchIn(lifecycleScope)
                        }

                        is WandConnectionState.ConnectError -> {
                            timeoutJob?.cancel()
                            showErrorDialog(withHelpDesk = true)
                        }

                        is WandConnectionState.DisConnected -> {
                            Timber.d("Current wand disconnected")

                            // Only the disconnect requested through connectNext is handled here.
                            // If connectNextResult returns false, it counts as a failure: with
                            // progress 0, TargetWandNotFound(0) is published and progress becomes
                            // 1.
                            if (pendingDisconnect) {
                                wandManager.forgetWand()
                                pendingDisconnect = false
                                if (!wandManager.connectNextResult()) {
                                    val progress = viewModel.progress
                                    viewModel.progress = progress + 1
                                    viewModel.setTargetState(
                                        OllivandersViewModel.TargetWandState.TargetWandNotFound(
                                            progress
                                        )
                                    )
                                }
                            }
                        }

                        is WandConnectionState.ScanFailed -> {
                            // A failed scan is counted the same way. The published value is the
                            // progress before the increment.
                            val progress = viewModel.progress
                            viewModel.progress = progress + 1
                            viewModel.setTargetState(
                                OllivandersViewModel.TargetWandState.TargetWandNotFound(
                                    progress
                                )
                            )
                        }

                        is WandConnectionState.ScanStarted -> {
                            // The label reflects whether scanning is still in progress at the
                            // moment the event is handled.
                            binding.btnPair.setText(
                                if (wandManager.isScanning()) getString(R.string.beat_3_btn_pair_disabled)
                                else getString(R.string.press_here_to_pair)
                            )
                        }

                        is WandConnectionState.ScanStopped -> {
                            binding.btnPair.setText(getString(R.string.press_here_to_pair))
                            // A scan that ends without results is a failure only if this screen
                            // requested it.
                            if (!state.withResults) {
                                Timber.d("Scan has no results")
                                if (scanRequested) {
                                    val progress = viewModel.progress
                                    viewModel.progress = progress + 1
                                    viewModel.setTargetState(
                                        OllivandersViewModel.TargetWandState.TargetWandNotFound(
                                            progress
                                        )
                                    )
                                }
                            } else {
                                Timber.d("Scan has results")
                            }
                        }

                        is WandConnectionState.ScanResult -> {
                            Timber.d("Scan Result %s", state.result)
                            // A null result is reported to the manager as a scan stopped without
                            // results.
                            if (state.result == null) {
                                wandManager.onScanStopped(false)
                            }
                        }

                        else -> {
                        }
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
        .let {
            viewModel.targetState.onEach {
                // An already-handled event falls back to TargetSearching, which matches neither
                // branch below, so nothing happens.
                val targetState = it.getIfNotHandled() ?: OllivandersViewModel.TargetWandState.TargetSearching

                if (targetState is OllivandersViewModel.TargetWandState.TargetWandNotFound)
                    showErrorDialog()

                if (targetState is OllivandersViewModel.TargetWandState.TargetFound)
                    navigateToNextScreen()
            }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

    private fun navigateToNextScreen() {
        viewModel.setWandState(OllivandersViewModel.WandLightState.Waiting)
        navigateFade(PairWandFragmentDirections.toPairWandConnectFragment())
    }

    /**
     * By default the help desk button appears once progress exceeds 1, for example after two
     * counted failures (progress 2). Connection errors always pass true.
     */
    private fun showErrorDialog(
        withHelpDesk: Boolean = viewModel.progress > 1
    ) {
        val dialog = ActionAlertDialog(requireContext())
            .setTitle(resources.getString(R.string.oh_dear))
            .setDescription(getString(R.string.help_desk_dialog))
            .setStyledButton(resources.getString(R.string.ftux_try_again)) {
                // Try again resets the target to searching and then starts another scan. startScan
                // does nothing if a scan is already running.
                viewModel.setTargetState(OllivandersViewModel.TargetWandState.TargetSearching)
                startScan()
            }
        // Dismissing the dialog clears calibrated, which allows the next error dialog to show.
        dialog.setOnDismissListener {
            onErrorDialogDismissed(it)
        }

        if (withHelpDesk) {
            dialog.setSecondaryButton(resources.getString(R.string.help_desk)) {
                val uri = resources.getString(R.string.help_desk_uri)
                webNavigationHelper.openLink(uri, requireContext())
            }
        }

        // The dialog is newly built, so the guard that actually matters is calibrated. It stays
        // true while a dialog is open, and later calls only log.
        if (!dialog.isShowing && !viewModel.calibrated) {
            viewModel.calibrated = true
            dialog.show()
        } else {
            Timber.d("Error dialog already showing")
        }
    }

    private fun onErrorDialogDismissed(dialogInterface: DialogInterface) {
        viewModel.calibrated = false
    }

    private fun startScan() {
        // Does nothing while a scan is already running, so repeated taps do not restart it.
        if (!wandManager.isScanning()) {
            viewModel.vibrate(R.raw.oc_sfx_ui_button_press_medium)
            val timeouts = BleScanner.getScanTimeouts()
            // The failure count indexes the timeout list, and counts past its end reuse the last
            // entry. For example, with three timeouts, progress 1 uses the second and progress 5
            // uses the third.
            val timeout = if (viewModel.progress < timeouts.size) {
                timeouts[viewModel.progress]
            } else {
                timeouts.last()
            }
            wandManager.startScan(false, timeout)
            // Marks the scan as requested by this screen, which makes an empty ScanStopped count
            // as a failure.
            scanRequested = true
        }
    }
}
