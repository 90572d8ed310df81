/*
 * Fades a MediaPlayer's volume linearly on a new single-thread scheduler, one step every 100 ms,
 * then sets the end volume, shuts the scheduler down and calls onComplete on that background
 * thread.
 */
package com.tortario.elder.utils

import android.media.MediaPlayer
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class VolumeFader {

    fun fadeVolume(
        mediaPlayer: MediaPlayer,
        startVolume: Float,
        endVolume: Float,
        durationMs: Long = 1000L,
        onComplete: (() -> Unit)? = null
    ) {
        var currentVolume = startVolume
        val executor = Executors.newSingleThreadScheduledExecutor()
        // For the default 1000 ms from 0 to 1: 10 steps of 0.1, applied at 0, 100, ... ms; the
        // first tick sets startVolume.
        val steps = durationMs / 100L
        val volumeStep = (endVolume - currentVolume) / steps

        executor.scheduleAtFixedRate({
            if (isFadeComplete(currentVolume, startVolume, endVolume)) {
                mediaPlayer.setVolume(endVolume, endVolume)
                executor.shutdown()
                onComplete?.invoke()
            } else {
                mediaPlayer.setVolume(currentVolume, currentVolume)
                currentVolume += volumeStep
            }
        }, 0, 100L, TimeUnit.MILLISECONDS)
    }

    private fun isFadeComplete(
        currentVolume: Float,
        startVolume: Float,
        endVolume: Float
    ): Boolean {
        // Equal start and end fall to the else branch, so the fade completes on the first tick.
        return if (startVolume < endVolume) {
            currentVolume >= endVolume
        } else {
            currentVolume <= endVolume
        }
    }
}
