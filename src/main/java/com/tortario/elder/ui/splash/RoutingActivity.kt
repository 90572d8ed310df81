/*
 * Chooses the first screen after launch and waits for any needed asset-pack download before
 * leaving. In normal mode it plays a splash video, runs the bootstrap in RoutingViewModel and
 * reacts to each emitted ViewState: it may refresh the session and retry, show an update dialog,
 * or send the user to consent, pairing or home. If the intent carries a home destination, the
 * video and bootstrap are skipped and only the asset download gates the jump to HomeActivity. Both
 * flows are collected in lifecycleScope through flowWithLifecycle, so they only collect while the
 * activity is at least started.
 */
package com.tortario.elder.ui.splash

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zalrevik.databinding.ActivityRoutingBinding
import com.wb.goog.magiccasterwand.R
import com.tortario.common.PermissionUtils
import com.tortario.common.asset.ElderAssetPackViewModel
import com.tortario.common.asset.ElderAssetPackViewModel.PackState
import com.tortario.common.extensions.hide
import com.tortario.common.extensions.makeVisible
import com.tortario.common.extensions.startActivityWithFade
import com.tortario.commonui.dialog.alert.ActionAlertDialog
import com.tortario.elder.config.OnboardingPrefs
import com.tortario.elder.devices.WandManager
import com.tortario.elder.ui.HomeActivity
import com.tortario.elder.ui.auth.AuthActivity
import com.tortario.elder.ui.auth.register.guardian.ConsentStatus
import com.tortario.elder.ui.debug.DebugSettings
import com.tortario.elder.ui.killswitch.KillSwitchChecker.UpdateStatus
import com.tortario.elder.ui.ollivanders.OllivandersActivity
import com.tortario.elder.ui.splash.RoutingViewModel.ViewState
import com.tortario.elder.utils.PlayStoreLinks
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@AndroidEntryPoint
class RoutingActivity : SplashBaseActivity<ActivityRoutingBinding>(ActivityRoutingBinding::inflate) {
    @Inject
    lateinit var debugMenu: DebugSettings

    /**
     * Only its onboarding-completed flag is read, to choose between the pairing flow and home.
     */
    @Inject
    lateinit var persistedSettings: OnboardingPrefs

    /**
     * Supplies the remembered wand address and starts the scan that reconnects to it.
     */
    @Inject
    lateinit var wandManager: WandManager

    private val assetPackViewModel: ElderAssetPackViewModel by viewModels()
    private val routingViewModel: RoutingViewModel by viewModels()

    companion object {
        private const val EXTRA_SKIP_TO_HOME_WITH_DESTINATION = "extra_skip_to_home_with_destination"

        // A null destination is still stored as the extra, so it reads back as null and the normal
        // bootstrap path runs.
        fun createIntent(context: Context, skipToHomeWithDestination: HomeActivity.StartDestination?): Intent {
            return Intent(context, RoutingActivity::class.java).apply {
                putExtra(EXTRA_SKIP_TO_HOME_WITH_DESTINATION, skipToHomeWithDestination)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("RoutingActivity onCreate....")
        // installSplashScreen has to come before super.onCreate for the splash-screen library to
        // attach its theme.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        // Asset loading starts at once so the download overlaps the video and bootstrap; every
        // path waits on it through downloadAssetsAndNavigate, except the Ollivanders routes.
        assetPackViewModel.loadPacks()

        // From TIRAMISU the typed getSerializableExtra overload is used; older versions use the
        // untyped call with a safe cast, so a wrong type reads as null.
        val skipToHomeWithDestination: HomeActivity.StartDestination? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(EXTRA_SKIP_TO_HOME_WITH_DESTINATION, HomeActivity.StartDestination::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(EXTRA_SKIP_TO_HOME_WITH_DESTINATION) as? HomeActivity.StartDestination
            }

        if (skipToHomeWithDestination != null) {
            binding.splashVideo.hide()
            downloadAssetsAndNavigate {
                startActivity(HomeActivity.Companion.createIntent(this, skipToHomeWithDestination, true))
            }
            // Returning here means the viewState collector is never registered and the bootstrap
            // never runs in skip mode.
            return
        } else {
            setupSplashVideo()

            routingViewModel.viewState
                .flowWithLifecycle(lifecycle)
                .onEach { viewState ->
                    when (viewState) {
                        ViewState.Initial -> {}
                        is ViewState.Loading -> {
                            binding.splashVideo.hide()
                            binding.downloader.container.makeVisible()
                        }
                        is ViewState.Error -> {
                            Timber.e("Received Error observing viewState: ${viewState.error}.")
                            showError(viewState.error) { retryBootstrap() }
                        }
                        is ViewState.Success -> {
                            Timber.d("RoutingActivity runbootstrap() received state: $viewState")
                            // When the consent SDK is initialised, routing may first be held
                            // behind its consent UI; otherwise routing goes on at once.
                            if (viewState.oneTrustSdkInitialised) {
                                runGatedAction { handleRoutingState(viewState) }
                            } else {
                                handleRoutingState(viewState)
                            }
                        }
                    }
                }.launchIn(lifecycleScope)

            retryBootstrap()
        }
    }

    private fun runGatedAction(action: () -> Unit) {
        // A false result means no consent UI was shown, so the action runs here; on true the
        // action is only handed to showOneTrustConsent.
        if (!routingViewModel.showOneTrustConsent(this, action)) {
            action()
        }
    }

    private fun handleRoutingState(viewState: ViewState.Success) {
        when (viewState.consentStatus) {
            ConsentStatus.ACCOUNT_DELETED,
            ConsentStatus.NOT_AUTHORIZED,
            -> {
                Timber.d("RoutingActivity detected  ConsentStatus.ACCOUNT_DELETED/NOT_AUTHORIZED. Log out and retry...")
                // After the session refresh the bootstrap is rerun, and its new state reaches
                // handleRoutingState again through the same collector in onCreate.
                routingViewModel.refreshUserSession()
                retryBootstrap()
            }

            ConsentStatus.PENDING,
            ConsentStatus.DENIED,
            -> {
                // Pending or denied consent still honours the kill switch first, so a hard update
                // blocks the consent screen too.
                showKillSwitchIfNeeded(viewState.killSwitchType) {
                    goToConsentStatusScreen()
                }
            }

            else -> {
                showKillSwitchIfNeeded(viewState.killSwitchType) {
                    goToNextScreen()
                }
            }
        }
    }

    private fun goToConsentStatusScreen() {
        downloadAssetsAndNavigate {
            Timber.d("goToConsentStatusScreen...")

            startActivity(
                AuthActivity.createIntent(
                    this, AuthActivity.StartDestination.Consent
                )
            )
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            // Finishing removes this activity from the back stack, so Back from the consent screen
            // does not return to the splash.
            finish()
        }
    }

    private fun goToNextScreen() {
        Timber.d("Inside goToNextScreen.....")
        // Auto-pairing needs both finished onboarding and a stored wand address; if either is
        // missing the default Ollivanders flow starts.
        if (persistedSettings.isOnboardingCompleted && wandManager.wand?.address != null) {
            if (PermissionUtils.hasRequiredPermissions(this@RoutingActivity)) {
                downloadAssetsAndNavigate {
                    Timber.d("Wand previously connected, auto-pairing")
                    // The scan is filtered to the remembered wand so the home screen can reconnect
                    // without the user choosing a device.
                    wandManager.startScan(filterForCurrentWand = true)
                    startActivityWithFade(
                        HomeActivity.Companion.createIntent(this),
                        true
                    )
                }
                return
            } else {
                Timber.d("Starting Ollivander...")
                // With a known wand but missing permissions, the Ollivanders permission step opens
                // right away, without waiting for assets.
                startActivityWithFade(
                    OllivandersActivity.Companion.createIntent(
                        this,
                        OllivandersActivity.StartDestination.Permission
                    ),
                    true
                )
                return
            }
        }

        Timber.d("Starting Ollivander...")
        startActivityWithFade(OllivandersActivity.Companion.createIntent(this), true)
    }

    private fun showKillSwitchIfNeeded(killSwitch: UpdateStatus, onContinue: () -> Unit) {
        Timber.d("Inside showKillSwitchIfNeeded....")
        when (killSwitch) {
            UpdateStatus.Soft -> {
                Timber.d("KillSwitchType.Soft")
                // A soft update passes onContinue as the dismiss callback, so routing goes on once
                // the dialog is closed.
                showUpdateDialog(force = false, onDismiss = onContinue)
            }

            UpdateStatus.Hard -> {
                Timber.d("KillSwitchType.Hard")
                // No continuation is passed for a hard update, so routing stops at this dialog.
                showUpdateDialog(force = true)
            }

            UpdateStatus.None -> {
                Timber.d("KillSwitchType.None")
                onContinue()
            }
        }
    }

    private fun showUpdateDialog(force: Boolean, onDismiss: (() -> Unit)? = null) {
        // The package name feeds both the displayed store URL and the intent that opens the store.
        val packageName = packageName

        routingViewModel.createUpdateDialog(
            this,
            force,
            "1.7.1",
            PlayStoreLinks.playStoreUrl(packageName),
            { startActivity(PlayStoreLinks.playStoreIntent(packageName)) },
            onDismiss
        ).show()
    }

    private fun downloadAssetsAndNavigate(onDone: () -> Unit) = with(binding) {
        Timber.d("Assets are being downloaded...")
        // The flag is local to each call, so every call of this method allows one retry dialog
        // before it gives up waiting.
        var alertDialogShown = false

        // Each call launches its own collector on the asset-pack state, which lives as long as
        // lifecycleScope.
        assetPackViewModel.state
            .flowWithLifecycle(lifecycle)
            .onEach { state ->
                Timber.e("pack state: $state")
                when (state) {
                    PackState.WaitingForWifiState -> assetPackViewModel.manager.assetPackClient.showCellularDataConfirmation(this@RoutingActivity)
                    PackState.IdleState -> {}
                    PackState.LoadingState -> downloader.container.makeVisible()
                    is PackState.Downloading -> {
                        // The percentage label is revealed only once progress passes 0: at 0 the
                        // bar and text are updated but the text stays hidden, and at 35 it appears
                        // and reads "35 %".
                        if (state.downloadPercentage > 0 && downloader.progressText.visibility != View.VISIBLE) downloader.progressText.makeVisible()
                        downloader.progressBar.setProgress(state.downloadPercentage)
                        downloader.progressText.setText("${state.downloadPercentage} %")
                    }
                    PackState.ReadyState -> {
                        if (downloader.container.visibility == View.VISIBLE) downloader.container.hide()
                        onDone()
                    }
                    // A repeated failure continues without waiting for the assets
                    PackState.FailedState -> if (alertDialogShown) {
                        onDone()
                    } else {
                        alertDialogShown = true
                        ActionAlertDialog(this@RoutingActivity, isCancelable = false)
                            .setTitle(getString(R.string.dragon_bogies))
                            .setDescription(getString(R.string.error_message_default))
                            .setStyledButtonRes(R.string.try_again) { assetPackViewModel.loadPacks() }
                            .show()
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    private fun retryBootstrap() {
        Timber.d("RoutingActivity retry() called... about to call  routingViewModel.runBootstrap()....")
        // The result comes back as a new ViewState on the flow collected in onCreate.
        routingViewModel.runBootstrap()
    }

    private fun setupSplashVideo() = with(binding.splashVideo) {
        // The clip is loaded from the app's own raw resources through an android.resource URI
        // built from the package name.
        setVideoURI(Uri.parse("android.resource://$packageName/${R.raw.magic_castle}"))
        // Marks the bootstrap complete when the video ends.
        setOnCompletionListener { routingViewModel.setBootstrapComplete() }
        setOnPreparedListener {
            // Scale the video so it fills the view while keeping its aspect ratio
            val videoRatio = it.videoWidth.toFloat() / it.videoHeight.toFloat()
            val screenRatio = width.toFloat() / height.toFloat()
            // Example: a 1920x1080 video (ratio 1.78) in a 1080x1920 view (ratio 0.56) gives
            // scaleX 3.16, so height fits and the sides are cropped; a 1080x1920 video in a square
            // view gives 0.56, so scaleY becomes 1.78.
            val scaleX = videoRatio / screenRatio
            if (scaleX >= 1f) {
                this.scaleX = scaleX
            } else {
                scaleY = 1f / scaleX
            }
            start()
        }
        // A playback error hides the video and still marks the bootstrap complete, so a broken
        // video does not block routing.
        setOnErrorListener { _, _, _ ->
            hide()
            routingViewModel.setBootstrapComplete()
            // Returning true tells VideoView the error is handled, so it shows no default error
            // dialog.
            return@setOnErrorListener true
        }
    }
}
