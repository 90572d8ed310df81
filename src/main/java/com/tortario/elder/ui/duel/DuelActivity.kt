/*
 * Runs one side of a local multiplayer duel, hosting or joining according to the launch intent.
 * onCreate copies the host flag and participant level from the intent into DuelViewModel. It then
 * picks the navigation start destination from that flag and starts the spell fetch. Two flows
 * share one loader overlay: the view model's fetch state and GameManager's view state, whose
 * errors become alert dialogs. Hosting is tied to onStart and onStop, and discovery for joiners to
 * onResume and onPause. While the duel is not playable, a back press asks for confirmation and
 * then messages the peer before finishing.
 */
package com.tortario.elder.ui.duel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.zalrevik.databinding.ActivityDuelBinding
import com.wb.goog.magiccasterwand.R
import com.tortario.commonui.dialog.alert.ActionAlertDialog
import com.tortario.multiplayer.ErrorType
import com.tortario.multiplayer.GameManager
import com.tortario.multiplayer.ViewState
import com.tortario.multiplayer.model.Message
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class DuelActivity : HiltDuelActivityBase<ActivityDuelBinding>(
    { layoutInflater ->
        ActivityDuelBinding.inflate(layoutInflater)
    }
) {
    companion object {
        /**
         * Both keys are written by createIntent and read back in onCreate, so they must stay
         * identical in both places.
         */
        private const val EXTRA_IS_HOST = "extra_is_host"
        private const val EXTRA_PARTICIPANT_LEVEL = "extra_participant_level"
        /**
         * If participantLevel is missing from the intent, onCreate falls back to 1 when it calls
         * setupLocalParticipant.
         */
        fun createIntent(context: Context, isHost: Boolean, participantLevel: Int): Intent {
            return Intent(context, DuelActivity::class.java).apply {
                putExtra(EXTRA_IS_HOST, isHost)
                putExtra(EXTRA_PARTICIPANT_LEVEL, participantLevel)
            }
        }
    }

    private val viewModel by viewModels<DuelViewModel>()

    @Inject
    lateinit var gameManager: GameManager

    // Holds the alert most recently opened by showAlert, so a newer alert can replace it and
    // onDestroy can dismiss it.
    private var alertDialog: ActionAlertDialog? = null

    // Each ErrorType maps to an alert through showAlert. Because showAlert dismisses the previous
    // alert, a later error replaces an earlier one that is still on screen.
    private fun showError(type: ErrorType) {
        when (type) {
            ErrorType.FailedToCreateService -> {
                showAlert(
                    title = "Failed to host game.",
                    description = "Please try again later.",
                    buttonText = "OK"
                ) {
                    finish()
                }
            }

            ErrorType.FailedToResolveService -> {
                showAlert(
                    title = "Failed to join host.",
                    description = "Please try again later.",
                    buttonText = "OK"
                ) {
                    finish()
                }
            }

            ErrorType.FailedToConnectToService -> {
                showAlert(
                    title = "Connection Error!",
                    description = "Failed to connect to Host. Ask Host to re-host their game or restart your wifi.",
                    buttonText = "OK"
                ) {
                    finish()
                }
            }

            ErrorType.ServiceUnregistered -> {
                showAlert(
                    title = "OOPS!",
                    description = "Game ended unexpectedly.",
                    buttonText = "OK"
                ) {
                    finish()
                }
            }

            // For a lost peer, the button finishes the activity only while viewModel.isPlayable is
            // false; when the duel is playable, the click does not finish it.
            ErrorType.ClientLost,
            ErrorType.ServerLost -> {
                showAlert(
                    title = resources.getString(R.string.duel_opponent_left),
                    buttonText = resources.getString(R.string.duel_exit),
                ) {
                    if (!viewModel.isPlayable) {
                        finish()
                    }
                }
            }

            ErrorType.Unknown -> {
                showAlert(
                    title = "OOPS!",
                    description = "Something went wong!",
                    buttonText = "OK"
                ) {
                    finish()
                }
            }
        }
    }

    // flowWithLifecycle collects only while the activity is at least started, and
    // launchIn(lifecycleScope) cancels collection on destroy. A Failed fetch finishes the activity
    // without showing any alert.
    private fun observeSpellsFetch() {
        viewModel.state
            .flowWithLifecycle(lifecycle)
            .onEach { fetchState ->
                when (fetchState) {
                    DuelViewModel.FetchState.Failed -> {
                        finish()
                    }

                    // Idle leaves the loader as it was.
                    DuelViewModel.FetchState.Idle -> {}

                    DuelViewModel.FetchState.Loading -> {
                        binding.loader.loaderContainer.isVisible = true
                    }

                    // Loaded and Empty both hide the loader.
                    DuelViewModel.FetchState.Loaded -> {
                        binding.loader.loaderContainer.isVisible = false
                    }

                    DuelViewModel.FetchState.Empty -> {
                        binding.loader.loaderContainer.isVisible = false
                    }
                }
            }.launchIn(lifecycleScope)
    }

    // Loading toggles the same loader container that observeSpellsFetch uses, so whichever flow
    // emits last sets its visibility.
    private fun observeViewStates() {
        gameManager.viewState
            .flowWithLifecycle(lifecycle)
            .flowOn(Dispatchers.Default)
            .onEach { viewState ->
                when (viewState) {
                    is ViewState.Loading -> {
                        binding.loader.loaderContainer.isVisible =
                            viewState.isLoading
                    }

                    is ViewState.Error -> {
                        showError(viewState.error)
                    }

                    ViewState.Default -> {}
                }
            }.flowOn(Dispatchers.Main)
            .launchIn(lifecycleScope)
    }

    // The graph is inflated in code so the start destination can be chosen at runtime. The graph
    // is assigned only after setStartDestination, so the controller starts at the chosen fragment.
    private fun setupNavHost() {
        val navHost =
            supportFragmentManager.findFragmentById(R.id.nav_duel_container) as NavHostFragment
        val navController = navHost.navController
        val navGraph = navController.navInflater.inflate(R.navigation.nav_duel)
        navGraph.setStartDestination(
            if (viewModel.isHost) {
                R.id.duelHostingFragment
            } else {
                R.id.duelJoiningFragment
            }
        )
        navController.graph = navGraph
    }

    // Only the dialog referenced by alertDialog is dismissed, so alerts from this helper never
    // stack. The description is added only when it is non-null.
    private fun showAlert(
        title: String,
        description: String? = null,
        buttonText: String,
        cancelable: Boolean = true,
        onClick: () -> Unit = {}
    ) {
        alertDialog?.dismiss()
        alertDialog = ActionAlertDialog(this, isCancelable = cancelable)
            .setTitle(title)
            .setPrimaryButton(buttonText) {
                onClick()
            }
        if (description != null) {
            alertDialog?.setDescription(description)
        }

        alertDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the extra is absent, the activity takes the joining path.
        viewModel.isHost = intent.getBooleanExtra(EXTRA_IS_HOST, false)
        viewModel.setupLocalParticipant(intent.getIntExtra(EXTRA_PARTICIPANT_LEVEL, 1))
        // isHost must be set first, because the start destination depends on viewModel.isHost.
        setupNavHost()
        // These are undone in onDestroy, which sets screenControlEnabled back to true and clears
        // FLAG_KEEP_SCREEN_ON.
        screenControlEnabled = false
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        viewModel.fetchSpells()
        observeViewStates()
        observeSpellsFetch()
        // The callback is registered here, after the host flag is known, so the exit message below
        // can depend on it.
        onBackPressedDispatcher.addCallback {
            // Ask for confirmation before leaving unless the duel is playable
            if (!viewModel.isPlayable) {
                ActionAlertDialog(this@DuelActivity).setTitle(getString(R.string.duel_end))
                    .setDescription(getString(R.string.duel_end_description))
                    .setPrimaryButton(
                        ctaText = getString(R.string.im_sure),
                        closeOnClick = true
                    ) {
                        // A host sends SessionEnded and a joiner sends ExitedSession, so the peer
                        // learns which side left before this activity finishes.
                        gameManager.sendMessage(
                            if (viewModel.isHost) Message.SessionEnded()
                            else Message.ExitedSession()
                        )
                        finish()
                    }.setSecondaryButton(getString(R.string.cancel)) {}
                    .show()
            } else {
                // The callback removes itself before re-dispatching the back press. Otherwise
                // onBackPressed would call this same callback again and never reach the default
                // back handling.
                remove()

                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    // The alert is dismissed before super.onDestroy so that no dialog window outlives the activity
    // it belongs to.
    override fun onDestroy() {
        alertDialog?.dismiss()
        alertDialog = null
        super.onDestroy()
        screenControlEnabled = true
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        // Discovery runs only for joiners. It stops on pause and restarts in onResume with
        // viewModel.participant.
        if (!viewModel.isHost) {
            gameManager.stopDiscovery()
        }

        // Pairs with onResume, which installs silentGestureListener; here the default listener is
        // restored while the activity is paused.
        wandManager.setDefaultGestureListener()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        wandManager.setCustomGestureListener(wandManager.silentGestureListener)
        if (!viewModel.isHost) {
            gameManager.startDiscovery(viewModel.participant)
        }
    }

    override fun onStart() {
        // Hosting starts on every onStart. Because onStop stops it, returning from the background
        // hosts again with the same participant.
        if (viewModel.isHost) {
            gameManager.startHosting(viewModel.participant)
        }

        super.onStart()
    }

    override fun onStop() {
        // tearDown runs for both roles on every stop, and stopHosting follows only for hosts.
        gameManager.tearDown()
        if (viewModel.isHost) {
            gameManager.stopHosting()
        }

        super.onStop()
    }
}
