package com.tortario.elder.base

import android.content.Context
import android.media.MediaPlayer
import android.media.PlaybackParams
import com.tortario.elder.ui.debug.DebugSettings
import com.tortario.elder.utils.VolumeFader
import com.wb.goog.magiccasterwand.R
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Plays a looping sound while the wand moves, when the debug movement-sound setting is on. The
 * wand's acceleration arrives on volumeFlow and raises volume and pitch above their base values.
 */
@Singleton
class WandMovementSoundManager @Inject constructor(
    private val context: Context,
    private val debugSettings: DebugSettings
) {
    /**
     * Acceleration magnitude of the wand, written by WandManager as IMU data comes in.
     */
    val volumeFlow = MutableStateFlow(0f)

    /** Base volume, 0 to 1. */
    var volume = 0.5f

    /** Acceleration divided by this is added to the volume, up to a volume of 1. */
    var accelerationVolumeScale = 5

    /** Time the sound takes to fade out when the gesture stops. */
    var fadeDurationMs = 500L

    /** Acceleration divided by this is added to the normal pitch of 1. */
    var accelerationPitchScale = 100

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val volumeFader = VolumeFader()
    private var mediaPlayer: MediaPlayer? = null
    private var accelerationJob: Job? = null

    /**
     * Starts the loop unless the setting is off. A sound still playing is stopped first, so only
     * one loop plays at a time.
     */
    fun playIfEnabled() {
        if (!debugSettings.wandMovementSound) return
        stopWandMovementSound()
        val player = MediaPlayer.create(context, R.raw.sfx_spellcast_placeholder_correct) ?: return
        player.isLooping = true
        player.setVolume(volume, volume)
        player.start()
        mediaPlayer = player
        accelerationJob = scope.launch {
            volumeFlow.collectLatest { applyAcceleration(player, it) }
        }
    }

    /**
     * At an acceleration of 1 or less the base volume and normal pitch are used.
     */
    private fun applyAcceleration(player: MediaPlayer, acceleration: Float) {
        if (mediaPlayer !== player) return
        val newVolume: Float
        val pitch: Float
        if (acceleration <= 1f) {
            newVolume = volume
            pitch = 1f
        } else {
            newVolume = volume + min(1f - volume, acceleration / accelerationVolumeScale)
            pitch = 1f + (acceleration / accelerationPitchScale)
        }
        player.setVolume(newVolume, newVolume)
        player.playbackParams = PlaybackParams().setPitch(pitch)
    }

    /**
     * Fades the loop out over fadeDurationMs, then releases the player. Does nothing when no sound
     * plays.
     */
    fun stopWandMovementSound() {
        accelerationJob?.cancel()
        accelerationJob = null
        val player = mediaPlayer ?: return
        mediaPlayer = null
        volumeFader.fadeVolume(player, volume, 0f, fadeDurationMs) {
            player.stop()
            player.release()
        }
    }
}
