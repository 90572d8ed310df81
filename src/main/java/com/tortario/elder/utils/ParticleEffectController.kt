/*
 * Runs one particle emitter at a time, anchored either to an activity or to a view group. The
 * public start methods first store the host, then build a new emitter that replaces and stops the
 * previous one; move, pause, resume, hide and stop then act on whichever emitter is current. The
 * activity path posts its work to the UI thread, while the view-group path runs on the caller's
 * thread. release drops both hosts and the emitter, so a start must set a host again before
 * effects reappear.
 */
package com.tortario.elder.utils

import javax.inject.Inject
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import com.wb.goog.magiccasterwand.R
import com.tortario.commonui.leonids.ParticleSystem
import com.tortario.elder.ui.debug.DebugSettings
import timber.log.Timber

/**
 * Handles particle effects shown on an activity or inside a view group
 */
class ParticleEffectController @Inject constructor(
    private val debugSettings: DebugSettings,
    private val context: Context,
) {
    /**
     * Null between effects; replaced on every start and cleared by stopParticles and release.
     */
    var particleEmitter: ParticleSystem? = null
    private var activity: Activity? = null
    private var viewGroup: ViewGroup? = null
    private var dustDrawableId: Int = R.drawable.dust_gf
    private var whiteStarDrawableId: Int = R.drawable.ic_lottie_white_star
    private var blueStarDrawableId: Int = R.drawable.ic_lottie_blue_star
    private var particleStarDrawableId: Int = R.drawable.ic_lottie_blue_star

    fun release() {
        activity = null
        viewGroup = null
        particleEmitter?.stop()
        particleEmitter = null
    }

    /**
     * Builds the emitter on the stored activity, so startParticlesOnActivity must have set one;
     * the old emitter stops emitting before it is dropped.
     */
    fun startParticles(x: Int, y: Int, startTime: Long) {
        particleEmitter?.setEmitStop()
        particleEmitter = null
        particleEmitter = ParticleSystem(activity, 200, particleStarDrawableId, startTime)
        particleEmitter?.addAcceleration(0.7f, 1.3f)
        particleEmitter?.addRandomRotation(0.05f, 0.1f)
        particleEmitter?.addVelocity(90f, 180f)
        particleEmitter?.addFadeOut(300, AccelerateDecelerateInterpolator())
        particleEmitter?.startAtPoint(x, y, 40)
    }

    fun startParticlesInView(x: Int, y: Int, startTime: Long) {
        particleEmitter?.setEmitStop()
        particleEmitter = null
        // Without a stored view group nothing is built and the emitter stays null.
        viewGroup?.let {
            particleEmitter =
                ParticleSystem(
                    it,
                    200,
                    ContextCompat.getDrawable(context, particleStarDrawableId),
                    startTime
                )
            particleEmitter?.addAcceleration(0.7f, 1.3f)
            particleEmitter?.addRandomRotation(0.05f, 0.1f)
            particleEmitter?.addVelocity(90f, 180f)
            particleEmitter?.addFadeOut(300, AccelerateDecelerateInterpolator())
            particleEmitter?.startAtPoint(x, y, 40)
        }
    }

    /**
     * Starts the particle effect on the activity when startParticleEffect is true
     */
    fun startParticlesOnActivity(
        activity: Activity,
        x: Int,
        y: Int,
        startParticleEffect: Boolean = true,
        startTime: Long = 800
    ) {
        // When false, neither the stored activity nor the running emitter changes.
        if (startParticleEffect) {
            this.activity = activity
            activity.runOnUiThread {
                startParticlesOnUi(x = x, y = y, startTime)
            }
        }
    }

    fun startParticlesOnViewGroup(
        viewGroup: ViewGroup,
        x: Int,
        y: Int,
        startParticleEffect: Boolean = true,
        startTime: Long = 800
    ) {
        if (startParticleEffect) {
            // Kept for this start and for later moveParticlesInView calls.
            this.viewGroup = viewGroup
            startParticlesInView(x = x, y = y, startTime)
        }
    }


    private fun startParticlesOnUi(x: Int, y: Int, startTime: Long) {
        Timber.d("Particles start")
        startParticles(x = x, y = y, startTime)
    }

    /**
     * Emits from the centre of the activity's window while a glow grows, or stops. Does nothing
     * until an activity is set.
     */
    fun emitGlowParticles(emit: Boolean) {
        if (!emit) return stopParticles()
        // Integer centre, e.g. a 1080 by 1920 decor view gives (540, 960).
        activity?.let { startParticlesOnActivity(it, it.window.decorView.width / 2, it.window.decorView.height / 2) }
    }

    fun stopParticles() {
        Timber.d("Particles stop")
        particleEmitter?.setEmitStop()
        particleEmitter = null
    }

    /**
     * Stops emission but keeps the emitter, so pause, resume and move still reach it, unlike
     * stopParticles.
     */
    fun hideParticles() {
        particleEmitter?.setEmitStop()
    }

    fun pauseParticles() {
        particleEmitter?.pause()
    }

    fun resumeParticles() {
        particleEmitter?.resume()
    }

    fun moveParticles(x: Int, y: Int) {
        // Does nothing until an activity is stored, even if a view-group emitter is running.
        activity?.runOnUiThread {
            moveParticlesOnUi(
                x = x,
                y = y
            )
        }
    }

    private fun moveParticlesOnUi(x: Int, y: Int) {
        particleEmitter?.setPoint(x, y)
    }

    fun moveParticlesInView(x: Int, y: Int) {
        if (viewGroup != null) {
            particleEmitter?.setPoint(x, y)
        }
    }
}
