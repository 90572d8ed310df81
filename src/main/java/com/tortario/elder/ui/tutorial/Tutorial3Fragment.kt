package com.tortario.elder.ui.tutorial

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.tortario.common.extensions.runOnUiThreadSafe
import com.zalrevik.databinding.FragmentTutorial3Binding
import com.tortario.wand.message.MacroType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.joda.time.LocalDateTime
import timber.log.Timber
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

@Suppress("LargeClass", "UnusedPrivateMember")
class Tutorial3Fragment : BaseFragment<FragmentTutorial3Binding>(FragmentTutorial3Binding::inflate) {

    /**
     * This is scoped to the activity, so it outlives this fragment.
     */
    private val viewModel: TutorialViewModel by activityViewModels()

    private val args: Tutorial3FragmentArgs by navArgs()

    private var loopJob: Job? = null

    private var isGestureEnabled = true

    // 轨迹粒子
    val particleHelper: ParticleHelper by lazy { ParticleHelper(requireContext()) }

    private val gestureListener by lazy {
        TutorialGestureListener(this)
    }

    private fun playLottie() {
        binding.lottie.run {
            visibility = View.VISIBLE
            playAnimation()
        }
    }

    private fun resetState() {
        particleHelper.stop()
    }

    private fun startDrawing() {
        binding.glow.visibility = View.GONE
    }

    private fun runCast() {
        wandManager.setTrackWandMovement(false)
    }

    private fun playParticles(x: Int, y: Int) {
        particleHelper.updatePosition(x, y)
    }

    private fun startLoop(animator: Animator) {
        animator.start()
    }

    inner class TutorialGestureListener(private val fragment: Tutorial3Fragment) :
        com.tortario.bluetooth.ble.message.GestureListener {

        override fun onGestureStart() {
            // When gestures are disabled the wand gets no macro and no touch state at all.
            if (fragment.isGestureEnabled) {
                fragment.runOnUiThreadSafe {
                    Timber.d("Gesture Start")
                    val manager = fragment.wandManager
                    manager.sendMacro(MacroType.READY_TO_CAST_NO_HAPTIC)
                    manager.setWandTouchActivatedState(true)
                    // The ready macro and touch state are sent even with the screen off. Casting,
                    // movement tracking and drawing begin only while it is on.
                    if (fragment.viewModel.isScreenOn) {
                        fragment.castingManager.startCasting()
                        manager.setTrackWandMovement(true)
                        fragment.resetState()
                        fragment.viewModel
                            .emitTroubleshootStep(TutorialViewModel.TroubleshootStep.GestureStarted)
                        fragment.startDrawing()
                        // The running demo loop stops as soon as the user starts a real gesture.
                        fragment.loopJob?.cancel()
                    }
                }
            }
        }

        override fun onGestureStop() {
            fragment.runOnUiThreadSafe {
                // Touch state is cleared on every stop. Movement tracking is switched off only
                // while the screen is on.
                fragment.wandManager.setWandTouchActivatedState(false)
                if (fragment.viewModel.isScreenOn) {
                    fragment.runCast()
                }
            }
        }
    }

    inner class ShowGlowAction(private val fragment: Tutorial3Fragment) : () -> Unit {
        override fun invoke() {
            fragment.binding.glow.visibility = View.VISIBLE
        }
    }

    inner class ResetAction(private val fragment: Tutorial3Fragment) : () -> Unit {
        override fun invoke() {
            fragment.playLottie()
        }
    }

    // Maps every emitted event to the moment it was received
    inner class TimestampFlow(private val source: Flow<Unit>) : Flow<LocalDateTime> {
        /**
         * Each source event is replaced by the local time at which this collector receives it.
         */
        override suspend fun collect(collector: FlowCollector<LocalDateTime>) =
            source.collect { collector.emit(LocalDateTime.now()) }
    }

    inner class TraceUpdateListener(
        private val fragment: Tutorial3Fragment,
        private val cancelled: Ref.BooleanRef,
        private val view: View
    ) : ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(animation: ValueAnimator) {
            // The flag is read when the coroutine runs, not when the frame fires, so a cancel in
            // between skips the particle update.
            fragment.lifecycleScope.launch {
                if (!cancelled.element) {
                    // X is shifted by the view's horizontal position but Y is not, so only the
                    // horizontal animated value is relative to the view. Going through toString()
                    // accepts whatever Number type the animator holds.
                    val x = animation.getAnimatedValue("x").toString().toFloat() + view.x
                    val y = animation.getAnimatedValue("y").toString().toFloat()
                    fragment.particleHelper.updatePosition(x.roundToInt(), y.roundToInt())
                }
            }
        }

    }

    inner class TraceStartCoroutine(
        private val cancelled: Ref.BooleanRef,
        private val fragment: Tutorial3Fragment,
        private val x: Ref.FloatRef,
        private val y: Ref.FloatRef
    ) {
        suspend fun invokeSuspend() {
            if (!cancelled.element) {
                fragment.viewModel.emitTroubleshootStep(TutorialViewModel.TroubleshootStep.TraceStarted)
                if (fragment.debugSettings.isParticlesEnabled()) {
                    // The coordinates are truncated here, while the update listener rounds them.
                    fragment.playParticles(x.element.toInt(), y.element.toInt())
                }
            }
        }
    }

    inner class AnimatorCancelListener(
        private val objectAnimator: ObjectAnimator,
        private val animatorSet: AnimatorSet,
        private val otherAnimatorSet: AnimatorSet,
        private val cancelled: Ref.BooleanRef
    ) : Animator.AnimatorListener {

        override fun onAnimationStart(animator: Animator) {}

        override fun onAnimationEnd(animator: Animator) {}

        /**
         * All three animations stop together. The shared flag then stops any end handler that
         * reads it afterwards from restarting the loop or reporting the trace as finished.
         */
        override fun onAnimationCancel(animator: Animator) {
            objectAnimator.cancel()
            animatorSet.cancel()
            otherAnimatorSet.cancel()
            cancelled.element = true
        }

        override fun onAnimationRepeat(animator: Animator) {}
    }

    inner class AnimatorEndListener(
        private val cancelled: Ref.BooleanRef,
        private val fragment: Tutorial3Fragment
    ) : Animator.AnimatorListener {

        override fun onAnimationEnd(animator: Animator) {
            // Restarting the same animator on every uncancelled end is what makes the trace
            // repeat.
            if (!cancelled.element) {
                fragment.startLoop(animator)
            }
        }

        override fun onAnimationStart(animator: Animator) {}

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    }

    inner class AnimatorStartListener(private val cancelled: Ref.BooleanRef) : Animator.AnimatorListener {

        override fun onAnimationStart(animator: Animator) {
            // Each new start clears the shared flag, so a set that was cancelled earlier can loop
            // again.
            cancelled.element = false
        }

        override fun onAnimationEnd(animator: Animator) {}

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    }

    inner class AnimatorEndCoroutineListener(
        private val fragment: Tutorial3Fragment,
        private val cancelled: Ref.BooleanRef
    ) : Animator.AnimatorListener {

        override fun onAnimationStart(animator: Animator) {}

        override fun onAnimationEnd(animator: Animator) {
            fragment.lifecycleScope.launch {
                if (!cancelled.element) {
                    fragment.particleHelper.stop()
                    fragment.viewModel.emitTroubleshootStep(TutorialViewModel.TroubleshootStep.TraceFinished)
                }
            }
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    }
}
