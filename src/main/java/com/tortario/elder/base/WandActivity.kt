package com.tortario.elder.base

import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.tortario.commonui.WandStatus
import com.tortario.elder.devices.WandBoxManager
import com.tortario.elder.devices.WandManager
import com.tortario.elder.ui.debug.DebugSettings
import com.tortario.elder.utils.SpellCaster
import com.tortario.elder.utils.setPermissionClickListener
import com.tortario.network.session.SessionManager
import com.tortario.wand.base.WandConnectionState
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * Activity base that mirrors wand state onto a WandStatus view. observeWandStatus launches three
 * flow collectors on lifecycleScope that run only while the activity is at least STARTED, mapping
 * connection state, battery percentage and touch state onto the view. Ready, ScanStarted, Connect,
 * DisConnected and touch events also call updateWandUi, which subclasses override to refresh their
 * own UI. A click on the status view, passed through setPermissionClickListener, starts a scan
 * only when the status shows disconnected. Each call to observeWandStatus launches another set of
 * collectors and sets the click listener again.
 */
abstract class WandActivity<B : ViewBinding>(inflate: (LayoutInflater) -> B) : BaseActivity<B>(inflate) {
    @Inject
    lateinit var wandManager: WandManager

    @Inject
    lateinit var wandBoxManager: WandBoxManager

    @Inject
    lateinit var castingManager: SpellCaster

    @Inject
    lateinit var debugSettings: DebugSettings

    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * Called when the wand connects, disconnects or changes touch state. Subclasses override it to
     * refresh their own wand UI; the base does nothing.
     */
    open fun updateWandUi(isConnected: Boolean = true) = Unit

    /**
     * Observes the wand's connection, battery and touch state and updates [wandStatus]
     */
    fun observeWandStatus(wandStatus: WandStatus) {
        // flowWithLifecycle cancels collection when the lifecycle drops below STARTED and restarts
        // it on the next start.
        wandManager.wandConnectionState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { state ->
                // Update wand status based on new state to update UI
                val wandStatusConnected = when (state) {
                    is WandConnectionState.Ready -> {
                        updateWandUi()
                        Timber.d("WandFragment Ready")
                        // Keeps CONNECTED_TEXT if it is already shown, so a Ready that follows a
                        // scan with results does not replace it with CONNECTED.
                        if (wandStatus.connection == WandStatus.ConnectionState.CONNECTED_TEXT) {
                            wandStatus.connection
                        } else {
                            WandStatus.ConnectionState.CONNECTED
                        }
                    }
                    is WandConnectionState.ConnectError -> {
                        // Connect and scan failures both show ERROR without calling updateWandUi.
                        Timber.d("WandFragment ConnectError")
                        WandStatus.ConnectionState.ERROR
                    }
                    is WandConnectionState.ScanResult -> {
                        Timber.d("WandFragment ScanResult")
                        // don't update, ignore scan result here
                        wandStatus.connection
                    }
                    is WandConnectionState.ScanFailed -> {
                        Timber.d("WandFragment ScanFailed")
                        WandStatus.ConnectionState.ERROR
                    }
                    is WandConnectionState.ScanStarted -> {
                        updateWandUi()
                        Timber.d("WandFragment scan started")
                        WandStatus.ConnectionState.CONNECTING
                    }
                    is WandConnectionState.ScanStopped -> {
                        Timber.d("WandFragment ScanStopped result=%s", state.withResults)
                        // Example: after ScanStarted sets CONNECTING, a stop with results moves it
                        // to CONNECTED_TEXT, and a stop without results moves it to DISCONNECTED.
                        if (!state.withResults) {
                            WandStatus.ConnectionState.DISCONNECTED
                        } else {
                            WandStatus.ConnectionState.CONNECTED_TEXT
                        }
                    }
                    is WandConnectionState.Connect -> {
                        updateWandUi()
                        Timber.d("WandFragment Connect")
                        // keep the current connection state
                        wandStatus.connection
                    }
                    is WandConnectionState.DisConnected -> {
                        // The only call that passes false, so subclasses can draw the disconnected
                        // look; all others use the default true.
                        updateWandUi(false)
                        Timber.d("WandFragment DisConnected")
                        WandStatus.ConnectionState.DISCONNECTED
                    }
                    is WandConnectionState.Default -> {
                        Timber.d("WandFragment Default")
                        // NEVER_CONNECTED differs from DISCONNECTED, so a click on the status in
                        // this state does not start a scan.
                        WandStatus.ConnectionState.NEVER_CONNECTED
                    }
                }
                // Each branch yields one state that is written back here; branches returning
                // wandStatus.connection leave it unchanged.
                wandStatus.connection = wandStatusConnected
            }
            .launchIn(lifecycleScope)

        wandManager.wandBatteryPercentage
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { percent ->
                // Updated observed wand battery value
                wandStatus.batteryPercentage = percent
            }
            .launchIn(lifecycleScope)

        wandManager.wandTouchActivatedState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { event ->
                // Set observed wand touch value
                wandStatus.touchActivated = event.peekContent()
                // The touch value is written first so the refreshed UI reads the new state.
                updateWandUi()
            }
            .launchIn(lifecycleScope)

        // Starts a wand scan when the wand status is clicked while disconnected
        wandStatus.setPermissionClickListener(this) {
            // Only DISCONNECTED starts a scan; clicks in CONNECTING, CONNECTED, ERROR or
            // NEVER_CONNECTED lead to no action here.
            if (wandStatus.connection == WandStatus.ConnectionState.DISCONNECTED) {
                Timber.d("Starting scan from WandStatus")

                val currentWand = wandManager.wand
                // A current wand with a known address passes true to startScan, any other case
                // passes false.
                if (currentWand != null && currentWand.address != null) {
                    wandManager.startScan(true)
                } else {
                    wandManager.startScan(false)
                }
            } else if (wandStatus.connection != WandStatus.ConnectionState.CONNECTED) {
                if (wandStatus.connection != WandStatus.ConnectionState.DISCONNECTED) {
                    // No action for the remaining connection states
                }
            }
        }
    }
}
