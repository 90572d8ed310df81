/*
 * One shared player for looping background music. Each playLooped call releases the previous
 * MediaPlayer, then creates and starts a new one and hands it to VolumeFader.
 */
package com.tortario.elder.utils

import javax.inject.Singleton
import javax.inject.Inject
import android.content.Context
import android.media.MediaPlayer

@Singleton
class BackgroundMusicPlayer @Inject constructor() {
  private var mediaPlayer: MediaPlayer? = null
  private val volumeFader = VolumeFader()

  fun releasePlayer() {
    mediaPlayer?.release()
  }

  fun playLooped(context: Context, resId: Int) {
    releasePlayer()
    mediaPlayer = MediaPlayer.create(context, resId).apply {
      isLooping = true
      start()
      volumeFader.fadeVolume(this, 0.0f, 0.3f)
    }
  }
}
