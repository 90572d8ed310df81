/*
 * Gives screens a shared base: onCreate inflates the view binding passed to the constructor, sets
 * it as content, optionally fits the root to the system bars, and starts watching network state.
 * Network events from the view model drive a non-cancelable offline dialog, and a retry callback
 * kept in onRetry runs after reconnection. showError picks that dialog when viewModel.isValidated
 * is false, otherwise an error card added to the root layout. keepScreenOn sets the keep-screen-on
 * window flag and can schedule its removal after the system screen-off timeout, with
 * keepScreenOnJob tracking the pending timer.
 */
package com.tortario.elder.base

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.bugsnag.android.Bugsnag
import com.wb.goog.magiccasterwand.R
import com.tortario.common.utils.Utils
import com.tortario.commonui.MessageCardView
import com.tortario.commonui.dialog.alert.ActionAlertDialog
import com.tortario.elder.utils.NetworkViewModel
import com.tortario.peripheral.PeripheralDevicesService
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.joda.time.LocalDateTime
import timber.log.Timber

@AndroidEntryPoint
abstract class BaseActivity<B : ViewBinding>(
    private val inflate: (LayoutInflater) -> B,
) : PortraitActivity() {
    protected open val isEdgeToEdge: Boolean = true

    @Inject
    lateinit var peripheralService: PeripheralDevicesService

    protected lateinit var binding: B
    private val viewModel: NetworkViewModel by viewModels()
    private var offlineDialog: ActionAlertDialog? = null
    private var onRetry: () -> Unit = {}
    private var keepScreenOnJob: Job? = null
    /**
     * Read once on first use, then reused; for example a setting of 30000 gives 30 seconds. getInt
     * without a default throws Settings.SettingNotFoundException if the setting is absent.
     */
    private val screenTimeout: Duration by lazy {
        Settings.System.getInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT).milliseconds
    }

    private val errorView: MessageCardView by lazy {
        MessageCardView(this).apply {
            title = getString(R.string.lost_your_way)
            description = getString(R.string.error_message_default)
            ctaTitle = getString(R.string.try_again)
        }
    }

    /**
     * When false, keepScreenOn returns at once, so it neither changes the flag nor cancels a
     * pending timer.
     */
    var screenControlEnabled: Boolean = true

    protected fun applyEdgeToEdgeInsets() {
        // Margins are adjusted only on API 30 and above; the top inset is never applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.root.apply {
                ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
                    val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    // The root's layout params must be FrameLayout.LayoutParams, or this cast
                    // throws ClassCastException.
                    val mlp = view.layoutParams as FrameLayout.LayoutParams
                    mlp.leftMargin = bars.left
                    mlp.bottomMargin = bars.bottom
                    mlp.rightMargin = bars.right
                    view.layoutParams = mlp
                    // Returning CONSUMED stops the insets from being passed on to the root's
                    // children.
                    WindowInsetsCompat.CONSUMED
                }
            }
        }
    }

    internal fun Activity.allowScreenSleep() {
        Timber.d("Restore device sleep")
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    protected fun Activity.keepScreenOn(
        keepOn: Boolean = true,
        allowSleepAfterTimeout: Boolean = true,
    ) {
        if (!screenControlEnabled) return
        // Cancels any earlier timer first, so a new call replaces it rather than adding a second
        // one.
        keepScreenOnJob?.cancel()

        if (keepOn) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else allowScreenSleep()

        if (allowSleepAfterTimeout) {
            // Let the screen sleep again once the system screen-off timeout has passed
            keepScreenOnJob =
                Utils.flowTimer(
                    0.milliseconds,
                    screenTimeout
                )
                    .map { LocalDateTime.now() }
                    .onEach {
                        // Cancelling the job from inside its own collector stops further
                        // emissions, so the flag is cleared only once per call.
                        keepScreenOnJob?.cancel()
                        allowScreenSleep()
                    }
                    .launchIn(lifecycleScope)
        }
    }

    private fun showErrorView(error: Throwable, onRetry: () -> Unit) {
        Timber.e("BaseActivity launchErrorView called with error: ${error.message}")
        with(binding.root as ViewGroup) {
            errorView.ctaButton.setOnClickListener {
                onRetry.invoke()
                removeView(errorView)
            }
            // A view can have only one parent, so the card is detached first; otherwise addView
            // would throw IllegalStateException.
            if (errorView.parent != null) {
                (errorView.parent as ViewGroup).removeView(errorView)
            }
            addView(errorView)
        }
        Bugsnag.notify(MessageCardView.ElderErrorViewException(error))
    }

    private fun showOfflineDialog(retry: () -> Unit) {
        Timber.d("BaseActivity launchOfflineDialog called.")
        // Dismisses any existing dialog so a repeated Disconnected event leaves only one on
        // screen.
        offlineDialog?.dismiss()
        offlineDialog = ActionAlertDialog(this, isCancelable = false)
            .setTitle(getString(R.string.dragon_bogies))
            .setDescription(getString(R.string.check_your_connection))
            .setPrimaryButton(getString(R.string.try_again), false) {
                viewModel.updateState()
                // The retry is stored rather than run here; the Connected branch runs it once the
                // connection returns.
                onRetry = retry
            }
        offlineDialog?.show()
    }

    private fun observeNetworkState() {
        Timber.d("BaseActivity observeNetworkState called....")
        viewModel.stateFlow
            .flowWithLifecycle(lifecycle)
            .catch { Timber.e("Error observing networkStateFlow! $it") }
            .onEach { state ->
                val connectionState = state.getIfNotHandled() ?: return@onEach
                Timber.d("BaseActivity observed network state: $connectionState")
                when (connectionState) {
                    is NetworkViewModel.ConnectionState.Disconnected -> showOfflineDialog(onRetry)

                    is NetworkViewModel.ConnectionState.Connected -> {
                        // wait 1 second before dismissing!
                        Timber.d("Connected: waiting 1 second then clearing offline dialog if present")
                        // Acts only when an offline dialog is held: after 1000 ms it dismisses the
                        // dialog, runs the stored retry, then drops the reference.
                        offlineDialog?.let {
                            lifecycleScope.launch {
                                delay(1000)
                                it.dismiss()
                                onRetry()
                                offlineDialog = null
                            }
                        }
                    }
                    else -> {
                        // NOOP
                    }
                }
            }.launchIn(lifecycleScope)
    }

    fun showError(error: Throwable, onRetry: () -> Unit) {
        Timber.d("BaseActivity showError called with error: ${error.message}")
        // An unvalidated connection is treated as offline, so the user sees the retry dialog
        // instead of the error card.
        if (!viewModel.isValidated) {
            showOfflineDialog(onRetry)
        } else {
            showErrorView(error, onRetry)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val simpleName = this.javaClass.canonicalName
        Timber.d("BaseActivity onCreate called....for $simpleName")
        // binding must be set here before applyEdgeToEdgeInsets or showErrorView read
        // binding.root; reading the lateinit field earlier throws.
        binding = inflate.invoke(layoutInflater)
        setContentView(binding.root)
        if (isEdgeToEdge) applyEdgeToEdgeInsets()

        // Collection is tied to lifecycleScope and flowWithLifecycle, so events are handled only
        // while the activity is started.
        observeNetworkState()
    }

    override fun onResume() {
        super.onResume()
    }
}
