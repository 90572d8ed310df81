package com.tortario.elder.utils

import javax.inject.Inject
import android.content.Context
import android.media.MediaPlayer
import android.media.SoundPool
import android.net.Uri

/**
 * Provides sound effect playback using either
 * MediaPlayer directly or SoundPool
 */
class SoundEffectPlayer @Inject constructor(private val context: Context) {
  private var mediaPlayer: MediaPlayer
  private var playerReleased = false
  /**
   * lateinit because initSoundPool assigns it, and init calls initSoundPool before anything else.
   */
  private lateinit var sfxPool: SoundPool
  private val loadedSounds: MutableMap<String, Int>

  init {
    initSoundPool()
    mediaPlayer = MediaPlayer()
    loadedSounds = HashMap()
  }

  fun initSoundPool() {
    sfxPool = SoundPool.Builder()
      .setMaxStreams(MAX_STREAMS)
      .build()
      .also<SoundPool> { soundPool ->
        // Play each sound as soon as it has finished loading
        soundPool.setOnLoadCompleteListener { _, sampleId, _ ->
          sfxPool.play(
            sampleId,
            LEFT_VOLUME,
            RIGHT_VOLUME,
            1,
            0,
            DEFAULT_RATE
          )
        }
      }
  }

  /**
   * autoPause pauses every SoundPool stream. MediaPlayer playback is left running.
   */
  fun pauseSfx() {
    sfxPool.autoPause()
  }

  fun playSoundRes(soundRes: Int) {
    // The current clip is stopped before the player is replaced, so two clips do not play at once.
    stopPlayback()
    mediaPlayer =
      MediaPlayer.create(context, soundRes).also { player ->
        playerReleased = false
        player.start()
      }
  }

  fun playSoundUri(uri: Uri) {
    stopPlayback()

    mediaPlayer =
      MediaPlayer.create(context, uri).also { player ->
        playerReleased = false
        player.start()
      }
  }

  /**
   * Play a sound - see [SoundPool]
   * @param soundRes The Android resource to load
   */
  fun playSound(soundRes: Int) {
    /*
      Check if we have loaded this sound
     */
    loadedSounds[soundRes.toString()].let {
      // Keys are resource ids as strings and values are SoundPool sample ids. A first call only
      // loads; the sound starts later from the load-complete listener.
      when (it) {
        null -> {
          /*
            Load the sound, keyed by its resource id; it plays once loading completes
           */
          loadedSounds[soundRes.toString()] = sfxPool.load(context, soundRes, 1)
        }

        /*
          Go ahead and play if we've done this before
         */
        else -> {
          // Priority 1, loop 0 (play once), normal rate.
          sfxPool.play(
            it,
            LEFT_VOLUME,
            RIGHT_VOLUME,
            1,
            0,
            DEFAULT_RATE
          )
        }
      }
    }
  }

  companion object {
    private const val LEFT_VOLUME = 1.0f
    private const val RIGHT_VOLUME = 1.0f
    private const val DEFAULT_RATE = 1.0f
    /**
     * Only one SoundPool stream at a time. Because every play uses the same priority, starting a
     * sound stops the oldest one still playing.
     */
    private const val MAX_STREAMS = 1
  }

  fun stopPlayback() {
    if (playerReleased) return
    when(mediaPlayer.isPlaying) {
      true -> {
        mediaPlayer.stop()
      }
      false -> { /* Do nothing! (Nothing is playing) */  }
    }
    mediaPlayer.release()
    playerReleased = true
  }
}
