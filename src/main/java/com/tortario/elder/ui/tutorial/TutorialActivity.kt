/*
 * Runs the onboarding tutorial. It reads a spell and a close flag from the launching intent and
 * passes them as start arguments to a navigation graph. It also plays background music and sound
 * effects in response to view-model flows, which are collected only while the activity is started.
 * In onCreate the collectors are attached first, and the first track is emitted one second later.
 * Both exit paths mark onboarding as completed. They open the home spells screen only when the
 * spell's type is "tutorial", then finish.
 */
package com.tortario.elder.ui.tutorial

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.zalrevik.databinding.ActivityTutorial3Binding
import com.wb.goog.magiccasterwand.R
import com.tortario.commonui.dialog.alert.ActionAlertDialog
import com.tortario.elder.config.OnboardingPrefs
import com.tortario.elder.ui.HomeActivity
import com.tortario.elder.ui.splash.RoutingActivity
import com.tortario.elder.utils.SoundEffectPlayer
import com.tortario.elder.utils.VolumeFader
import com.tortario.network.elder.model.Spell
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class TutorialActivity : TutorialActivityBase<ActivityTutorial3Binding>(ActivityTutorial3Binding::inflate) {

    private var spell: Spell? = null
    /**
     * Taken from the intent, defaulting to false, and only forwarded into the navigation graph's
     * start arguments; the activity itself never reads it afterwards.
     */
    private var closeActivityOnTutorialEnd: Boolean = false

    @Inject
    lateinit var persistedSettings: OnboardingPrefs

    @Inject
    lateinit var soundFxHelper: SoundEffectPlayer

    private lateinit var navController: NavController
    private val tutorialViewModel: TutorialViewModel by viewModels()
    /**
     * Null until the first progress event. playMusic replaces it, onPause and onResume pause and
     * restart it, and onDestroy releases it.
     */
    private var mediaPlayer: MediaPlayer? = null
    private val audioFader = VolumeFader()

    companion object {
        private const val KEY_SPELL = "spell"
        private const val KEY_CLOSE_ACTIVITY_ON_TUTORIAL_END = "shouldCloseActivityOnTutorialEnd"

        fun createIntent(context: Context, spell: Spell, closeActivityOnTutorialEnd: Boolean = false) =
            Intent(context, TutorialActivity::class.java).apply {
                putExtra(KEY_SPELL, spell)
                putExtra(KEY_CLOSE_ACTIVITY_ON_TUTORIAL_END, closeActivityOnTutorialEnd)
            }

        // The "tutorial" spell type is the value both exit paths compare against before routing to
        // the spells screen.
        fun defaultSpell() = Spell(spellName = "Lumos", id = "tutorial_lumos", spellType = "tutorial")
        private fun parseIntent(intent: Intent): Pair<Spell?, Boolean> {
            // On API 33 and later the typed getter is used. Older versions use the untyped getter
            // with a safe cast, so an extra of the wrong type yields null instead of throwing.
            val spell: Spell? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent.getParcelableExtra(KEY_SPELL, Spell::class.java) else intent.getParcelableExtra<Parcelable>(KEY_SPELL) as? Spell
            val closeActivity = intent.getBooleanExtra(KEY_CLOSE_ACTIVITY_ON_TUTORIAL_END, false)
            return Pair(spell, closeActivity)
        }
    }

    fun showExitDialog() {
        ActionAlertDialog(this)
            .setTitle(getString(R.string.exit_onboarding))
            .setDescription(getString(R.string.tutorial_exit_dialog_body))
            .setStyledButton(getString(R.string.yes)) {
                soundFxHelper.stopPlayback()
                persistedSettings.setOnboardingCompleted(true)
                // For any spell that is not a tutorial spell, including a null one, the activity
                // just finishes and control returns to whatever launched it.
                if (spell?.spellType == "tutorial") startActivity(
                    RoutingActivity.createIntent(this, HomeActivity.StartDestination.Spells)
                )
                finish()
            }
            .setSecondaryButton(getString(R.string.cancel)) { }
            .show()
    }

    /**
     * Does the same work as the dialog's confirm button, but without asking first.
     */
    fun exitTutorial() {
        soundFxHelper.stopPlayback()
        persistedSettings.setOnboardingCompleted(true)
        if (spell?.spellType == "tutorial") startActivity(
            RoutingActivity.createIntent(this, HomeActivity.StartDestination.Spells)
        )
        finish()
    }
    private fun initBackgroundMusic() {
        tutorialViewModel.progressFlow
            .flowWithLifecycle(lifecycle)
            .onEach { event ->
                val audioRes = event?.getIfNotHandled() ?: return@onEach
                val player = mediaPlayer
                if (player != null) {
                    // Fades the current track from 0.3 to silence and starts the new one only in
                    // the completion callback. Because 0.3 is also the level playMusic fades in
                    // to, the old track goes quiet before the next one begins.
                    audioFader.fadeVolume(player, startVolume = 0.3f, endVolume = 0.0f) {
                        playMusic(audioRes)
                    }
                } else {
                    playMusic(audioRes)
                }
            }
            .launchIn(lifecycleScope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 1. Navigation Setup
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_main_container) as NavHostFragment
        navController = navHostFragment.navController

        // 2. Intent Parsing
        val bundle = Bundle()
        val (parsedSpell, parsedClose) = parseIntent(intent)
        spell = parsedSpell
        closeActivityOnTutorialEnd = parsedClose

        bundle.apply {
            putParcelable(KEY_SPELL, spell)
            putBoolean(KEY_CLOSE_ACTIVITY_ON_TUTORIAL_END, closeActivityOnTutorialEnd)
        }
        // The start destination receives the spell and the flag under the same keys the intent
        // uses.
        navController.setGraph(R.navigation.tutorial3, bundle)
        setupUi()
        initBackgroundMusic()
        // The delay runs after setupUi and initBackgroundMusic have subscribed, so the collectors
        // are listening when the looping track is emitted.
        lifecycleScope.launch {
            delay(1000)
            tutorialViewModel.emitProgress(R.raw.tutorial_loop)
        }
    }

    override fun onDestroy() {
        mediaPlayer?.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mediaPlayer?.pause()
        // The view model keeps its own paused flag, and onResume clears it again.
        tutorialViewModel.isPaused = true
    }

    override fun onResume() {
        super.onResume()
        // Before the first track has been created, mediaPlayer is null and nothing starts.
        mediaPlayer?.start()
        tutorialViewModel.isPaused = false
    }

    private fun playMusic(audio:Int){
        // The previous player is released before a new one is created, so at most one track plays
        // at a time.
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer.create(this, audio).apply {
            isLooping = true
            start()
            // The new track fades in from silence to 0.3 and loops until it is replaced or paused.
            audioFader.fadeVolume(this, startVolume = 0.0f, endVolume = 0.3f)
        }
    }

    private fun setupUi() = with(binding) {
        tutorialViewModel.actionFlow
            .flowWithLifecycle(lifecycle)
            .onEach { action ->
                when (action) {
                    is TutorialViewModel.ActionState.Complete -> {
                        // Only Complete actions do anything: their optional callback runs, and a
                        // null callback does nothing. All other states are ignored.
                        action.action?.invoke()
                    }
                    else -> Unit
                }
            }.launchIn(lifecycleScope)

        tutorialViewModel.playbackFlow
            .flowWithLifecycle(lifecycle)
            .onEach { action ->
                when (action) {
                    TutorialViewModel.PlaybackState.PLAY -> {
                        soundFxHelper.playSoundRes(R.raw.tutorial_spellbook_open)
                    }

                    TutorialViewModel.PlaybackState.STOP -> {
                        // STOP and DEFAULT both pause the sound effect, so only PLAY produces
                        // sound.
                        soundFxHelper.pauseSfx()
                    }

                    TutorialViewModel.PlaybackState.DEFAULT -> {
                        soundFxHelper.pauseSfx()
                    }
                }
            }
            .launchIn(lifecycleScope)
    }
}
