/*
 * Runs an onboarding navigation flow and drives two horizontally scrolling parallax backdrops,
 * looping background music, one-shot foreground audio and sound effects from view model event
 * flows. onCreate starts each collector with flowWithLifecycle in lifecycleScope, then picks the
 * graph's start destination from an intent extra and sets the graph, while a destination listener
 * updates the toolbar. The two MediaPlayer fields are shared: a music event fades the current
 * background player out before replacing it, and the end of a background track releases the
 * foreground player. onPause and onResume pause and restart both players and detach and reattach
 * the destination listener, and onDestroy releases the players and undoes the screen-on and
 * movement-tracking settings.
 */
package com.tortario.elder.ui.ollivanders

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.zalrevik.databinding.ActivityOllivandersBinding
import com.wb.goog.magiccasterwand.R
import com.tortario.common.PermissionUtils
import com.tortario.common.extensions.fadeInView
import com.tortario.common.extensions.fadeOutMaybeGone
import com.tortario.common.extensions.startActivityWithFade
import com.tortario.commonui.dialog.alert.ActionAlertDialog
import com.tortario.elder.config.OnboardingPrefs
import com.tortario.elder.ui.HomeActivity
import com.tortario.elder.ui.home.BuyWandFragment
import com.tortario.elder.ui.ollivanders.ceremony.OCWelcomeFragment
import com.tortario.elder.ui.ollivanders.device.PairAudioFragment
import com.tortario.elder.ui.ollivanders.device.PairWandConnectFragment
import com.tortario.elder.ui.ollivanders.device.PairWandFragment
import com.tortario.elder.ui.ollivanders.permission.PermissionFragment
import com.tortario.elder.ui.ollivanders.view.DoYouHaveWandFragment
import com.tortario.elder.ui.splash.RoutingActivity
import com.tortario.elder.utils.SoundEffectPlayer
import com.tortario.elder.utils.VolumeFader
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class OllivandersActivity : OllivandersBaseActivity<ActivityOllivandersBinding>(ActivityOllivandersBinding::inflate) {
    private val viewModel: OllivandersViewModel by viewModels()
    /**
     * One fader serves both directions: fading a new track in from silence and fading the current
     * track out before a replacement.
     */
    private val fader: VolumeFader = VolumeFader()
    /**
     * Looked up lazily from the container view, so it is first touched in onResume, after onCreate
     * has set the graph.
     */
    private val navController by lazy {
        Navigation.findNavController(binding.navOllivandersContainer)
    }
    /**
     * Attached only between onResume and onPause, so it fires only while the activity is in the
     * foreground.
     */
    private val navListener: NavController.OnDestinationChangedListener by lazy {
        NavController.OnDestinationChangedListener { controller, destination, arguments ->
            binding.toolbar.isVisible = destination.label != DoYouHaveWandFragment::class.java.simpleName
            // Reset on every destination change, so the exit dialog handler replaces a profile
            // handler left by an earlier BuyWandFragment visit; that branch below overrides it
            // again.
            binding.toolbar.setRightCtaOnClickListener { showExitDialog() }
            when(destination.label) {
                OCWelcomeFragment::class.java.simpleName -> {
                    binding.toolbar.showWandStatus = true

                    binding.ollivandersScrollView.let {
                        it.parallaxScrollView.animateScrollX(0)
                        // The container is hidden after the first layout (see
                        // initOllivandersBackground), so only the first arrival on the welcome
                        // screen fades it in and refreshes the wand info.
                        if(it.scrollContainer.isInvisible) {
                            it.scrollContainer.fadeInView()
                            viewModel.updateWandInfo()
                        }
                    }

                    if(binding.backgroundScrollView.scrollContainer.isVisible) {
                        binding.backgroundScrollView.scrollContainer.fadeOutMaybeGone()
                    }
                }
                BuyWandFragment::class.java.simpleName -> {
                    // Handle CTA click on this screen
                    binding.toolbar.setRightCtaOnClickListener { openProfile() }
                }
                // The toolbar wand status is hidden on the three pairing and permission screens
                // and shown on every other destination.
                PairWandFragment::class.java.simpleName,
                PairWandConnectFragment::class.java.simpleName,
                PermissionFragment::class.java.simpleName -> {
                    binding.toolbar.showWandStatus = false
                }
                else -> {
                    binding.toolbar.showWandStatus = true
                }
            }
        }
    }

    private fun openProfile() {
        startActivityWithFade(
            RoutingActivity.createIntent(this, HomeActivity.StartDestination.Profile),
            true
        )
    }

    @Inject
    lateinit var soundHelper: SoundEffectPlayer
    @Inject
    lateinit var persistedSettings: OnboardingPrefs

    /**
     * Both players are null until their first event; foregroundPlayer goes back to null when its
     * track completes, so the pause and resume calls skip it then.
     */
    var backgroundPlayer: MediaPlayer? = null
    var foregroundPlayer: MediaPlayer? = null

    private fun playBackgroundMusic(audio: OllivandersViewModel.BackgroundMusic) {
        // The old player is released before it is replaced, so only one background track plays at
        // a time.
        backgroundPlayer?.release()
        backgroundPlayer = MediaPlayer.create(this@OllivandersActivity, audio.audioRes).apply {
            isLooping = audio.looping
            // A looping track never completes, so this runs only for non-looping music. It runs
            // the track's action, detaches itself and stops any foreground clip that is still
            // playing.
            setOnCompletionListener {
                audio.onCompleteAction?.invoke()
                it.setOnCompletionListener(null)
                foregroundPlayer?.release()
                foregroundPlayer = null
            }
            start()
            // Fades in from silence to 0.3, which is the level initBackgroundMusic fades down from
            // before the next track starts.
            fader.fadeVolume(this, 0f, 0.3f)
        }
    }

    /**
     * Each new clip releases the one before it, so at most one foreground clip plays at a time.
     * The clip releases itself when it finishes.
     */
    private fun playForegroundAudio(audio: OllivandersViewModel.Audio) {
        foregroundPlayer?.release()
        foregroundPlayer = MediaPlayer.create(this@OllivandersActivity, audio.audioRes).apply {
            isLooping = false
            setOnCompletionListener {
                audio.onCompleteAction?.invoke()
                it.setOnCompletionListener(null)
                foregroundPlayer?.release()
                foregroundPlayer = null
            }
            start()
        }
    }


    /**
     * Scrolls the back parallax layer one step right on Waiting and one step left on Found, and
     * plays a button sound effect through the view model for each.
     */
    private fun setupBackground() {
        val backgroundBinding = binding.backgroundScrollView
        // The step count depends on whether the required permissions are already granted: 3 steps
        // if they are, 4 if they are not. For example, a 1200 px wide container gives steps of 400
        // px or 300 px.
        val numNavigationSteps = 5 - (if(PermissionUtils.hasRequiredPermissions(this)) 2 else 1)

        var maxScrollX: Int = 0
        var scrollStep: Int = 0
        var curScrollXPosition: Int = 0

        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Until the first layout pass these stay 0, so a wand event that arrives earlier
                // scrolls by nothing.
                maxScrollX = backgroundBinding.scrollContainer.measuredWidth
                scrollStep = maxScrollX / numNavigationSteps

                // The listener removes itself, so the sizes are measured once; a later change in
                // width does not update the step.
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // The position is tracked from the scroll listener, so each step starts from where the
        // view actually is, even partway through an animation.
        backgroundBinding.parallaxScrollView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            curScrollXPosition = scrollX
        }

        viewModel.wandState
            .flowWithLifecycle(lifecycle)
            .onEach { state ->
                (state.getIfNotHandled() ?: return@onEach).let {
                    when (it) {
                        OllivandersViewModel.WandLightState.Waiting -> {
                            // Clamped to the measured width. For example, with a position of 1100,
                            // a step of 300 and a maximum of 1200, it scrolls to 1200 rather than
                            // 1400.
                            backgroundBinding.parallaxScrollView.animateScrollX(
                                minOf(curScrollXPosition + scrollStep, maxScrollX)
                            )
                            viewModel.vibrate(R.raw.oc_sfx_ui_button_press_medium)
                        }
                        OllivandersViewModel.WandLightState.Found -> {
                            // Clamped at 0, so a position of 100 with a step of 300 scrolls to 0.
                            backgroundBinding.parallaxScrollView.animateScrollX(
                                maxOf(0, curScrollXPosition - scrollStep)
                            )

                            viewModel.vibrate(R.raw.oc_sfx_ui_button_press_medium)
                        }
                        else ->
                            Unit
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Drives the front parallax layer from lightState. Waiting and Found step it right and left,
     * Searching shakes it and Stopped darkens the content background; no sound effect is played
     * here.
     */
    private fun initOllivandersBackground() {
        val ollivandersBinding = binding.ollivandersScrollView
        // Fixed at six steps, so a parallax1 width of 1800 px gives 300 px per step.
        val numNavigationSteps = 6

        var maxScrollX: Int = 0
        var scrollStep: Int = 0
        var curScrollXPosition: Int = 0

        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                maxScrollX = ollivandersBinding.parallax1.measuredWidth
                scrollStep = maxScrollX / numNavigationSteps

                // Hidden once layout is done; the listener for the welcome destination fades it
                // back in.
                binding.ollivandersScrollView.scrollContainer.isInvisible = true

                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        viewModel.lightState
            .flowWithLifecycle(lifecycle)
            .onEach { state ->
                (state.getIfNotHandled() ?: return@onEach).let {
                    when (it) {
                        OllivandersViewModel.WandLightState.Waiting -> {
                            ollivandersBinding.parallaxScrollView.animateScrollX(
                                minOf(curScrollXPosition + scrollStep, maxScrollX)
                            )
                        }
                        OllivandersViewModel.WandLightState.Found -> {
                            ollivandersBinding.parallaxScrollView.animateScrollX(
                                maxOf(0, curScrollXPosition - scrollStep)
                            )
                        }
                        OllivandersViewModel.WandLightState.Searching -> {
                            val shake = AnimationUtils.loadAnimation(this, R.anim.shake)
                            ollivandersBinding.parallaxScrollView.startAnimation(shake)
                        }
                        // Nothing in this file restores the original background color afterwards.
                        OllivandersViewModel.WandLightState.Stopped -> {
                            binding.contentLayout.setBackgroundColor(getColor(com.tortario.wand.R.color.primary_dark))
                        }
                        else -> Unit
                    }
                }
            }
            .launchIn(lifecycleScope)

        ollivandersBinding.parallaxScrollView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            curScrollXPosition = scrollX
        }
    }

    /**
     * A music event fades the current background player from 0.3 down to 0 and then starts the new
     * track. If no player exists yet, the new track starts at once.
     */
    private fun initBackgroundMusic() {
        viewModel.musicEvents
            .flowWithLifecycle(lifecycle)
            .onEach { event ->
                val music = event?.getIfNotHandled() ?: return@onEach
                // The new track runs as the fade's completion callback, and playBackgroundMusic
                // then releases the player that just faded out.
                val playNextSong: () -> Unit = { playBackgroundMusic(music) }
                val player = backgroundPlayer
                if (player != null) {
                    fader.fadeVolume(player, 0.3f, 0f, onComplete = playNextSong)
                } else {
                    playNextSong()
                }
            }
            .launchIn(lifecycleScope)

        // Sets both channels of the background player straight to the emitted level, overriding
        // the fader's level. It has no effect while no player exists.
        viewModel.brightnessLevel
            .flowWithLifecycle(lifecycle)
            .onEach {
                (it?.getIfNotHandled() ?: return@onEach).let { level ->
                    backgroundPlayer?.setVolume(level, level)
                }
            }
            .launchIn(lifecycleScope)
    }

    private fun initForegroundMusic() {
        viewModel.audioEvents
            .flowWithLifecycle(lifecycle)
            .onEach { event ->
                playForegroundAudio(event?.getIfNotHandled() ?: return@onEach)
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Each vibration event carries a raw sound resource, which is played through the injected
     * sound player.
     */
    private fun initSoundPool() {
        viewModel.vibrationEvents
            .flowWithLifecycle(lifecycle)
            .onEach {
                val sound = it?.getIfNotHandled() ?: return@onEach
                soundHelper.playSound(sound)
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Only a Complete state with a non-null action does anything; the action is run each time such
     * a state is collected.
     */
    private fun setupOllivandersEndUi() {
        viewModel.progressState
            .flowWithLifecycle(lifecycle)
            .onEach {
                when(it) {
                    is OllivandersViewModel.ProgressState.Complete -> {
                        it.action?.invoke()
                    }
                    else -> Unit
                }
            }
            .launchIn(lifecycleScope)
    }

    /**
     * On API 33 and higher the typed overload is used. Older versions cast the untyped extra with
     * as?, so a missing or mismatched extra gives null on both paths.
     */
    private fun getStartDestination(): StartDestination? {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> intent.getSerializableExtra(
                OllivandersActivity.EXTRA_START_DESTINATION, StartDestination::class.java
            )
            else -> @Suppress("DEPRECATION") intent.getSerializableExtra(
                OllivandersActivity.EXTRA_START_DESTINATION
            ) as? StartDestination
        }
    }

    private fun showExitDialog() {
        // Check current fragment in nav_ollivanders_container
        val currentFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.nav_ollivanders_container)
        // The nav host's child fragments hold the screen on display, and the first one picks the
        // exit message.
        val subFragment: Fragment? = currentFragment?.childFragmentManager?.fragments?.get(0)
        val message = when (subFragment) {
            is PermissionFragment,
            is PairWandFragment,
            is PairWandConnectFragment -> getString(R.string.exit_onboarding_message_wand_pairing)
            is PairAudioFragment -> getString(R.string.exit_onboarding_message_speaker_pairing)
            else -> getString(R.string.exit_onboarding_message_ollivander)
        }

        ActionAlertDialog(this)
            .setTitle(getString(R.string.exit_onboarding))
            .setDescription(message)
            .setStyledButton(getString(R.string.yes)) {
                // A repeated flow just closes. Any other start first tidies up the wand and the
                // onboarding flag, then routes to the spells screen.
                when(getStartDestination()) {
                    StartDestination.Repeat -> {
                        finish()
                    }
                    else -> {
                        // A wand that was never persisted is disconnected and forgotten. A
                        // persisted wand marks onboarding as complete only while it is connected.
                        if(!wandManager.isWandPersisted) {
                            wandManager.disconnect()
                            wandManager.forgetWand()
                        } else if(wandManager.isWandConnected()) {
                            persistedSettings.isOnboardingCompleted = true
                        }

                        // The OR never clears a flag that is already true, and it sets the flag
                        // when sound is enabled.
                        persistedSettings.isOnboardingCompleted = persistedSettings.isOnboardingCompleted || viewModel.soundEnabled
                        startActivityWithFade(
                            RoutingActivity.createIntent(this, HomeActivity.StartDestination.Spells),
                            true
                        )
                    }
                }
            }
            .setSecondaryButton(getString(R.string.cancel)) {}
            .show()
    }

    /**
     * Back never leaves the flow directly; it always asks for confirmation through the exit
     * dialog.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupBackground()

        initSoundPool()
        initBackgroundMusic()
        initOllivandersBackground()
        initForegroundMusic()
        setupOllivandersEndUi()

        // Start background music
        lifecycleScope.launch {
            // The delay runs in lifecycleScope, so it is cancelled if the activity is destroyed
            // within the first second.
            delay(1000L)
            viewModel.playBackgroundMusic(R.raw.oc_app_intro_theme_loop)
        }

        binding.toolbar.apply {
            setRightCtaOnClickListener { showExitDialog() }
            observeWandStatus(wandStatus)
        }

        // Prevent screen from sleeping while in Ollivanders flow
        screenControlEnabled = false
        // Cleared again in onDestroy along with restoring screenControlEnabled.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_ollivanders_container) as NavHostFragment
        val ollivandersNavController = navHostFragment.navController
        val ollivandersNavGraph = navHostFragment.navController.navInflater.inflate(R.navigation.nav_ollivanders)

        val startDestination = getStartDestination()
        // Repeat starts at the welcome screen and refreshes wand info first. Pairing and
        // Permission jump to their steps, and Welcome or a null extra starts at the wand question.
        ollivandersNavGraph.setStartDestination(
            when(startDestination) {
                StartDestination.Repeat -> {
                    viewModel.updateWandInfo()
                    R.id.OCWelcomeFragment
                }
                StartDestination.Pairing -> R.id.pairWandFragment
                StartDestination.Permission -> R.id.permissionFragment
                else -> R.id.doYouHaveWandFragment
            }
        )

        val fromProfileScreen = intent.getBooleanExtra(PARAM_FROM_PROFILE_SCREEN, false)
        // A null start destination still opens the wand question, but with an empty bundle, so
        // fromProfileScreen is not passed in that case.
        val startDestinationArgs = when (startDestination) {
            StartDestination.Welcome -> DoYouHaveWandFragment.createArgs(fromProfileScreen)
            StartDestination.Permission -> PermissionFragment.createArgs(showDropWandView = true)
            else -> bundleOf()
        }

        // The start destination and its arguments must both be set before this call, because the
        // graph starts at its start destination when it is set.
        ollivandersNavController.setGraph(ollivandersNavGraph, startDestinationArgs)

        // Paired with setTrackWandMovement(false) in onDestroy.
        wandManager.setTrackWandMovement(true)
    }

    override fun onDestroy() {
        backgroundPlayer?.release()
        foregroundPlayer?.release()

        wandManager.setTrackWandMovement(false)
        screenControlEnabled = true
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Players are released before super.onDestroy, so a completion callback cannot reach them
        // after teardown.
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        backgroundPlayer?.pause()
        foregroundPlayer?.pause()

        // Removing the listener here and adding it in onResume keeps exactly one copy attached
        // across pause and resume cycles.
        navController.removeOnDestinationChangedListener(navListener)
        castingManager.setEnabled(false)

        // Progress is reset to 0 on each pause.
        viewModel.progress = 0
    }

    /**
     * Restarts whichever players still exist and re-enables casting for the foreground period.
     */
    override fun onResume() {
        super.onResume()

        backgroundPlayer?.start()
        foregroundPlayer?.start()

        navController.addOnDestinationChangedListener(navListener)
        castingManager.setEnabled(true)
    }

    companion object {
        /**
         * Both keys are read back in this activity: the start destination in getStartDestination
         * and the profile flag in onCreate.
         */
        private const val EXTRA_START_DESTINATION = "com.tortario.elder.ui.ollivanders" + "extra_start_destination"
        const val PARAM_FROM_PROFILE_SCREEN = "com.tortario.elder.ui.ollivanders" + ".extra_from_profile_screen"

        /**
         * [StartDestination.Pairing] or [StartDestination.Permission] as [ollieStartDestination]
         * start the flow at that step instead of the welcome screens.
         */
        fun createIntent(
            context: Context?,
            ollieStartDestination: StartDestination = StartDestination.Welcome,
            fromProfileScreen: Boolean = false
        ): Intent {
            // Both extras are always written, so an intent built here carries a start destination
            // even when the default Welcome is used.
            return Intent(context, OllivandersActivity::class.java).apply {
                putExtra(EXTRA_START_DESTINATION, ollieStartDestination)
                putExtra(PARAM_FROM_PROFILE_SCREEN, fromProfileScreen)
            }
        }
    }

    /**
     * Each constant selects a start screen and its arguments in onCreate. Repeat also changes what
     * the exit dialog does.
     */
    enum class StartDestination {
        Welcome, Pairing, Permission, Repeat
    }
}
