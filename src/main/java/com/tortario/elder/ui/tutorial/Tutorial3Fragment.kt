/*
 * Runs an interactive wand-casting tutorial screen. It loads a spell's gesture image and vector
 * path, animates a hand image along that path in a repeating demo, and judges real wand gestures
 * as correct or incorrect casts. The fragment and the activity-scoped TutorialViewModel share
 * state: the fragment emits troubleshoot steps and wand statuses, and observeStates collects them
 * to swap title, number and subtitle text with fades and to switch the hand frame. onViewCreated
 * builds the views and the intro and loop animator sets, and onResume installs the gesture and
 * canvas listeners. onPause removes those listeners and cancels every running animation through
 * resetState. A gesture stop calls runCast, which either plays glow, stars and navigation to the
 * completion screen or schedules a restart of the demo.
 */
package com.tortario.elder.ui.tutorial

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.wb.goog.magiccasterwand.R
import com.tortario.common.extensions.fadeInView
import com.tortario.common.extensions.fadeOutAndHide
import com.tortario.common.extensions.fadeOutMaybeGone
import com.tortario.common.extensions.fadeOutMaybeInvisible
import com.tortario.common.extensions.getScreenHeight
import com.tortario.common.extensions.getScreenWidth
import com.tortario.common.extensions.runOnUiThreadSafe
import com.tortario.common.utils.Utils
import com.tortario.commonui.AnimatedImageView
import com.tortario.commonui.ElderToolbar
import com.zalrevik.databinding.FragmentTutorial3Binding
import com.tortario.elder.devices.WandImageHelper
import com.tortario.elder.devices.WandType
import com.tortario.elder.ui.svg.VectorDrawableParser
import com.tortario.elder.utils.MediaType
import com.tortario.elder.utils.ParticleEffectController
import com.tortario.elder.utils.ResourceHelper
import com.tortario.elder.utils.createTroubleshootingDialog
import com.tortario.elder.utils.navigateFromView
import com.tortario.network.elder.model.Spell
import com.tortario.wand.message.MacroType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.min
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.joda.time.LocalDateTime
import timber.log.Timber
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Hilt injects particleHelper. binding, wandManager, castingManager, soundFxHelper, sharedPrefs
 * and debugSettings are used here but not declared in this class.
 */
@AndroidEntryPoint
@Suppress("LargeClass", "UnusedPrivateMember")
class Tutorial3Fragment : Tutorial3FragmentBase<FragmentTutorial3Binding>(FragmentTutorial3Binding::inflate) {

    /**
     * Both getters read the binding on every access instead of caching a view, so they follow
     * whatever binding is current.
     */
    private val handView: AnimatedImageView get() = binding.animatedImageView
    private val subtextView: TextView get() = binding.subtext

    /**
     * Each lazy string is resolved by getString on first use, which needs the fragment attached to
     * a context at that moment.
     */
    private val endSpellText: String by lazy { getString(R.string.tutorial_lift_thumb_end_spell) }
    private val step4Title: String by lazy { getString(R.string.tutorial_step_4) }
    private val step3Title: String by lazy { getString(R.string.tutorial_step_3) }
    private val step3Subtext: String by lazy { getString(R.string.tutorial_step_3_subtext) }
    private val step2Title: String by lazy { getString(R.string.tutorial_step_2) }
    private val step2Subtext: String by lazy { getString(R.string.tutorial_step_2_subtext) }
    private val step1Title: String by lazy { getString(R.string.tutorial_step_1) }
    private val step1Subtext: String by lazy { getString(R.string.tutorial_step_1_subtext) }

    /**
     * Written only through bridgeSetWandActivated.
     */
    private var wandActivated = false
    /**
     * Loaded from shared preferences in onViewCreated.
     */
    private var previouslyViewed = false

    /**
     * True from onPause until onResume. resetState, startGlow and the intro end listener check it
     * so that a paused fragment neither discards the intro set nor starts new animation.
     */
    private var paused = false

    /**
     * Gate checked by onGestureStart before any gesture handling.
     */
    private var isGestureEnabled = true

    // 轨迹粒子
    @Inject
    lateinit var particleHelper: ParticleEffectController
    /**
     * Retry timer started by onIncorrect. It is cancelled by resetState, by its own tick and by a
     * gesture start, so a user gesture stops a pending demo restart.
     */
    private var loopJob: Job? = null
    /**
     * The repeating demo sequence built by drawSpellPath: trace along the path, move away, return
     * to the start point. startLoop restarts it.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * One-shot lead-in that hands off to animatorSet. It is cleared on that hand-off, so a
     * non-null value means the lead-in has not finished; onResume restarts it when it is not
     * started.
     */
    private var introSet: AnimatorSet? = null

    /**
     * Activity-scoped, so the same instance and its flows and flags are shared with the hosting
     * TutorialActivity.
     */
    private val viewModel: TutorialViewModel by activityViewModels()
    private val navArgs: Tutorial3FragmentArgs by navArgs()
    /**
     * The spell is read from the navigation arguments on first use and drives resource lookup,
     * path drawing, cast matching and the completion navigation.
     */
    private val spell by lazy { navArgs.spell }
    /**
     * Passed on to the completion screen when navigating there.
     */
    private val hasFlag by lazy { navArgs.shouldCloseActivityOnTutorialEnd }

    /**
     * Lazy, so the listener is created on the first onResume that installs it.
     */
    private val gestureListener by lazy { TutorialGestureListener(this) }

    /**
     * Frame list for the hand view, assigned in setupViews. The first value of each pair is used
     * as a drawable resource id, and index 2 is read for the success hand, so the list needs at
     * least three entries.
     */
    lateinit var currentImages: List<Pair<Int, Int>>

    /**
     * Intentionally empty; the cast outcome is decided in handleCastResult after a gesture stops.
     */
    override fun onSpellCasted(spellCasted: Spell) { }

    /**
     * Stops everything animated or pending: retry timer, intro, spell drawable, demo set, glow,
     * stars and particles. When not paused, introSet is nulled before cancel, so the intro end
     * listener fired by cancel sees introSet !== animator and does not start animatorSet. When
     * paused, the reference is kept, and because a cancelled set is no longer started, onResume
     * starts it again.
     */
    private fun resetState() {
        loopJob?.cancel()
        introSet?.let {
            if (!paused) introSet = null
            it.cancel()
        }
        stopSpellAvd()
        // Cancelling fires the demo set's cancel listener, which sets its isCancelled flag and
        // cancels the child animators.
        if (animatorSet?.isRunning == true) {
            animatorSet?.cancel()
        }
        binding.glow.cancelAnimators()
        binding.successStars.cancelAnimation()
        particleHelper.hideParticles()
    }

    /**
     * Fades the view out over 300 ms, swaps the text, then fades it in over 300 ms and runs action
     * after that. Calls on different views run in parallel, which is how observeStates changes
     * number, title and subtitle together.
     */
    private fun animateTextChange(text: CharSequence = "", targetView: TextView = binding.welcomeTitleLabel, action: Runnable? = null) {
        targetView.fadeOutMaybeInvisible(duration = 300).withEndAction { applyTextFadeIn(targetView, text, action) }
    }

    /**
     * The end action is attached to the fade-in, so action fires only once the new text is fully
     * shown.
     */
    private fun applyTextFadeIn(targetView: TextView, text: CharSequence, action: Runnable?) {
        targetView.text = text
        targetView.fadeInView(false, duration = 300).withEndAction(action)
    }

    /**
     * Every label and the hand fade out over 300 ms; titleNumber passes gone = false unlike the
     * others.
     */
    private fun fadeOutViews() {
        binding.titleNumber.fadeOutMaybeGone(duration = 300, gone = false)
        handView.fadeOutMaybeGone(duration = 300)
        binding.welcomeTitleLabel.fadeOutMaybeGone(duration = 300)
        subtextView.fadeOutMaybeGone(duration = 300)
    }

    /**
     * viewModel.isPaused is set by startGlow and cleared in onResume and after the star animation
     * ends. This returns true only while that flag is clear.
     */
    private fun isNotStarted(): Boolean {
        return !viewModel.isPaused
    }

    /**
     * Both collectors run in the view lifecycle scope and, through flowWithLifecycle with its
     * default, only while the view lifecycle is at least STARTED, so they stop with the view.
     */
    private fun observeStates() {
        viewModel.wandStatusFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            when (it) {
                // Ready clears the wand touch state and shows hand frame 0, and Activated sets it
                // and shows frame 1. Other statuses change nothing.
                TutorialViewModel.WandStatus.Ready -> {
                    wandManager.setWandTouchActivatedState(false)
                    setFrameIndex(0)
                }

                TutorialViewModel.WandStatus.Activated -> {
                    wandManager.setWandTouchActivatedState(true)
                    setFrameIndex(1)
                }

                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Maps each troubleshoot step to a text and visibility change. Steps 3, 2 and 1 count down
        // in titleNumber while the title and subtitle change.
        viewModel.troubleshootFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                when (it) {
                    TutorialViewModel.TroubleshootStep.Hidden -> {
                        binding.titleNumber.fadeOutMaybeGone(duration = 300, gone = false)
                    }

                    // Step4 is emitted on resume, when the path is built, and by the retry timer;
                    // it resets the screen to the opening prompt with the hand visible.
                    TutorialViewModel.TroubleshootStep.Step4 -> {
                        binding.titleNumber.fadeOutMaybeGone(duration = 300, gone = false)
                        animateTextChange(step4Title)
                        handView.fadeInView()
                    }

                    // Ready is emitted first so the hand returns to frame 0 before the countdown
                    // text appears.
                    TutorialViewModel.TroubleshootStep.Step3 -> {
                        viewModel.emitWandStatus(TutorialViewModel.WandStatus.Ready)
                        animateTextChange("3", binding.titleNumber)
                        animateTextChange(step3Title)
                        animateTextChange(step3Subtext, subtextView)
                    }

                    // Also starts the spell drawable animation, which plays only for the one
                    // tutorial spell checked in playSpellAvd.
                    TutorialViewModel.TroubleshootStep.Step2 -> {
                        animateTextChange("2", binding.titleNumber)
                        animateTextChange(step2Title)
                        animateTextChange(step2Subtext, subtextView)
                        playSpellAvd()
                    }

                    // Activated is emitted only after the subtitle has faded in, so the hand
                    // switches to frame 1 about 600 ms after Step1. startLoop emits Step1 just
                    // before restarting the demo set.
                    TutorialViewModel.TroubleshootStep.Step1 -> {
                        animateTextChange("1", binding.titleNumber)
                        animateTextChange(step1Title)
                        animateTextChange(step1Subtext, subtextView) {
                            viewModel.emitWandStatus(TutorialViewModel.WandStatus.Activated)
                        }
                    }

                    // Shown after the first incorrect cast and at the end of each demo move-away.
                    // HmTryAgain covers later incorrect casts; both keep endSpellText as the
                    // subtitle.
                    TutorialViewModel.TroubleshootStep.TryAgain -> {
                        binding.titleNumber.fadeOutMaybeGone(duration = 300, gone = false)
                        animateTextChange(getString(R.string.tutorial_try_again))
                        animateTextChange(endSpellText, subtextView)
                    }

                    TutorialViewModel.TroubleshootStep.HmTryAgain -> {
                        binding.titleNumber.fadeOutMaybeGone(duration = 300, gone = false)
                        animateTextChange(getString(R.string.tutorial_hm_try_again))
                        animateTextChange(endSpellText, subtextView)
                    }

                    // Success and FadeOut clear the screen the same way; GestureStarted,
                    // TraceStarted, TraceFinished and any other step fall to the empty branch.
                    TutorialViewModel.TroubleshootStep.Success -> {
                        fadeOutViews()
                    }

                    TutorialViewModel.TroubleshootStep.FadeOut -> {
                        fadeOutViews()
                    }

                    else -> {}
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Sets viewModel.isPaused before the paused check, so the flag is raised even when the glow is
     * skipped. The coroutine runs in the fragment's lifecycle scope. The glow starts at 1 by 1 and
     * grows using the smaller screen side: on a 1080 by 2340 screen, screenSize is 1080 and
     * animateGlow gets 810 and 1080 + 540 = 1620.
     */
    private fun startGlow(startTimer: Long) {
        viewModel.isPaused = true
        if (paused) {
            return
        }
        lifecycleScope.launch {
            // The glow waits startTimer ms before it grows.
            delay(startTimer)
            binding.glow.setSizes(1, 1)
            // The glow is skipped when the fragment is detached once the delay ends.
            activity?.let { activity ->
                val screenSize = activity.getScreenWidth().coerceAtMost(activity.getScreenHeight())
                binding.glow.animateGlow(
                    (screenSize * 0.75).toInt(),
                    screenSize + (screenSize * 0.5).toInt(),
                    onStart = {
                        particleHelper.emitGlowParticles(true)
                    },
                    onEnd = {
                        playLottieAnimation()
                    }
                )
            }
        }
    }

    /**
     * Restarts the star animation from frame 0. On its end the listener removes all animator
     * listeners, so repeated plays do not stack handlers. It then reports Done, resets state,
     * clears viewModel.isPaused and navigates to the completion screen with the spell and close
     * flag.
     */
    private fun playLottieAnimation() {
        binding.successStars.apply {
            frame = 0
            addAnimatorListener(object: AnimatorListenerAdapter(){
                override fun onAnimationEnd(anim: Animator) {
                    binding.successStars.removeAllAnimatorListeners()
                    viewModel.emitProgressState(TutorialViewModel.ProgressState.Done)
                    resetState()
                    viewModel.isPaused = false
                    this@apply.navigateFromView(Tutorial3FragmentDirections.actionTutorial3FragmentToTutorialComplete(spell, hasFlag))
                }
            })
            visibility = View.VISIBLE
            playAnimation()
        }
    }

    /**
     * Correct-cast sequence. resetState first stops the demo so it cannot draw over the result.
     * Emitting Success fades the labels, and once the spell view has faded out over 300 ms the
     * correct sound plays and the glow starts 2000 ms later, followed by the stars and navigation.
     */
    private fun playSuccessAnimation(): ViewPropertyAnimator {
        return binding.run {
            resetState()
            canvas.clearCanvas()
            viewModel.emitTroubleshootStep(TutorialViewModel.TroubleshootStep.Success)
            spellView.fadeOutAndHide(duration = 300, execute = {
                startGlow(2000)
                soundFxHelper.playSound(R.raw.sfx_spellcast_placeholder_correct)
            })
        }
    }

    /**
     * The first failure, at step 0, raises step to 1 and shows TryAgain; every later failure shows
     * HmTryAgain. A timer then runs once: its tick emits Step4, cancels loopJob, clears the canvas
     * and restarts the demo through startLoop when animatorSet exists. The 0 and 5000 ms durations
     * are passed to Utils.flowTimer.
     */
    private fun onIncorrect() {
        resetState()
        if (viewModel.step == 0) {
            viewModel.step = viewModel.step + 1
            viewModel.emitTroubleshootStep(TutorialViewModel.TroubleshootStep.TryAgain)
        } else {
            viewModel.emitTroubleshootStep(TutorialViewModel.TroubleshootStep.HmTryAgain)
        }
        loopJob = Utils.flowTimer(0.milliseconds, 5000L.milliseconds).map { LocalDateTime.now() }.onEach {
            viewModel.emitTroubleshootStep(TutorialViewModel.TroubleshootStep.Step4)
            loopJob?.cancel()
            binding.canvas.clearCanvas()
            animatorSet?.let(::startLoop)
        }.launchIn(lifecycleScope)
    }

    /**
     * Index 0 is the idle hand frame and 1 the activated one, chosen from the wand status in
     * observeStates.
     */
    private fun setFrameIndex(index: Int) {
        handView.setFrameIndex(index)
    }

    /**
     * Returns quietly when the fragment has no activity or it is finishing. Particles start only
     * when the debug setting for tutorial particles is on.
     */
    private fun emitParticles(x: Int, y: Int) {
        val activity: Activity = activity ?: return
        if (activity.isFinishing) {
            return
        }
        if (debugSettings.particlesInTutorial) {
            particleHelper.startParticlesOnActivity(requireActivity(), x, y, true)
        }
    }

    /**
     * Opens the spell detail screen for the given spell, passing the views used for the shared
     * transition.
     */
    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        navigateWithTransitions(Tutorial3FragmentDirections.actionTutorial3FragmentToSpellDetailFragment(spell), transitionViews)
    }

    /**
     * Reset before start so the drawable replays from its first frame. It is made visible only for
     * the tutorial spell whose type and name match these literals.
     */
    private fun playSpellAvd() {
        if (spell.spellType == "tutorial" && spell.spellName == "Lumos") {
            (binding.spellAvd.drawable as AnimatedVectorDrawable).reset()
            binding.spellAvd.visibility = View.VISIBLE
            (binding.spellAvd.drawable as AnimatedVectorDrawable).start()
        }
    }

    /**
     * Runs from every resetState whatever the spell, so spellAvd's drawable must be an
     * AnimatedVectorDrawable or the cast throws.
     */
    private fun stopSpellAvd() {
        (binding.spellAvd.drawable as AnimatedVectorDrawable).stop()
        (binding.spellAvd.drawable as AnimatedVectorDrawable).reset()
        binding.spellAvd.visibility = View.GONE
    }

    /**
     * paused is set before resetState so the intro set survives for onResume. The custom gesture
     * and casting listeners are swapped back to defaults so wand input is not handled while the
     * screen is hidden.
     */
    override fun onPause() {
        paused = true
        resetState()
        with (binding) {
            wandManager.setDefaultGestureListener()
            castingManager.clearListener()
        }
        super.onPause()
    }

    /**
     * Reinstalls the tutorial gesture listener and routes casting input to the canvas. It clears
     * both pause flags, restarts an unfinished intro and emits Step4 to reset the text.
     */
    override fun onResume() {
        super.onResume()
        viewModel.isScreenOn = true
        with (binding) {
            wandManager.setCustomGestureListener(gestureListener)
            castingManager.setCustomListener(canvas)
        }
        paused = false
        viewModel.isPaused = false
        introSet?.takeIf { !it.isStarted }?.start()
        viewModel.emitTroubleshootStep(TutorialViewModel.TroubleshootStep.Step4)
    }

    /**
     * setupTutorial builds views and observers before the preference read and event tracking. The
     * close button casts the host to TutorialActivity, so this fragment must run inside that
     * activity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTutorial()
        previouslyViewed = sharedPrefs.getBoolean("wand_tutorial_previously_viewed")
        trackEvent("Tutorial")
        createToolbar(binding.root).apply {
            showRightCta = true
            rightCtaType = ElderToolbar.CtaType.CLOSE
            setRightCtaOnClickListener {
                (activity as TutorialActivity).showExitDialog()
            }
        }
    }

    /**
     * Builds the demo only once spellView has a real size, since the scale and positions come from
     * its bounds. Otherwise it waits for one layout pass and builds the same animations from the
     * laid-out view. yOffset is the view's bottom edge, the resting height for the hand off the
     * path.
     */
    private fun drawSpellPath(spellPathId: Int) = with (binding) {
        if (ViewCompat.isLaidOut(spellView) && !spellView.isLayoutRequested) {
            val parser = VectorDrawableParser()
            val parsed = parser.parse(resources, spellPathId)
            val spellPath = parsed?.path
            val yOffset = spellView.y + spellView.measuredHeight
            var startX = spellView.x
            var startY = yOffset
            // Step4 is emitted here so the opening prompt shows once the path is ready.
            viewModel.emitTroubleshootStep(TutorialViewModel.TroubleshootStep.Step4)
            // Get the scale factor
            val pw = parsed?.width
            val ph = parsed?.height
            // Fits the path into the view: a 600 by 400 view and a 200 by 200 path give min(3, 2)
            // = 2. Without both sizes the scale falls back to 0.
            val scale = if (pw != null && ph != null && spellView.width > 0 && spellView.height > 0) {
                min(spellView.width/pw, spellView.height/ph)
            } else {
                0f
            }

            // A first node of type M holds the path's starting x and y. With scale 2 and a start
            // of (50, 80), startX is 100 and startY is spellView.y + 160, and the canvas start
            // point also adds spellView.x.
            val point = parsed?.pathNodes?.get(0)
            if (point != null && point.mType == 'M') {
                startX = point.mParams[0] * scale
                startY = spellView.y + (point.mParams[1] * scale)
                with (canvas)  {
                    setStartPoint(startX + spellView.x, startY)
                    setDpi(50f)
                    setPaintColor(com.tortario.wand.R.color.colorPrimary)
                }
            }
            // Offset the path
            spellPath?.offset(0f, spellView.y / scale)
            // Adjust the path's scale
            val matrix = Matrix().apply {
                postScale(scale, scale)
            }
            spellPath?.transform(matrix)

            // The trace ends at the view's left edge, at the starting height.
            val xFinal = spellView.x
            val yFinal = startY
            // Shared by every listener of this build. Cancel sets it, and the starts of the set
            // and of moveToPath clear it, so a cancelled run neither restarts nor emits particles
            // or glow.
            var isCancelled = false

            // Moves the hand's X and Y along the scaled path for 2000 ms after a 4000 ms delay.
            val moveToPath = ObjectAnimator.ofFloat(handView, View.X, View.Y, spellPath).apply {
                interpolator = AccelerateDecelerateInterpolator()
                startDelay = 4000L
                duration = 2000L
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        // Particles and canvas drawing begin 200 ms into the trace and are skipped
                        // if the run was cancelled in that time. The flag reset below runs before
                        // this coroutine's delay ends.
                        lifecycleScope.launch {
                            delay(200)
                            if (!isCancelled) {
                                emitParticles(
                                    (startX + spellView.x).toInt(),
                                    startY.toInt()
                                )
                                canvas.shouldDraw = true
                            }
                        }
                        isCancelled = false
                    }
                })
                // At the end of the trace the step becomes Hidden and drawing stops.
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animator: Animator) {
                        viewModel.emitTroubleshootStep(TutorialViewModel.TroubleshootStep.Hidden)
                        canvas.shouldDraw = false
                    }
                })
                // Checked on every frame. Within 2 px of the start point the canvas is cleared and
                // drawing starts again. Within 5 px in X and 2 px in Y of the end point, particles
                // and an immediate glow fire, for example at x 103 against xFinal 100.
                addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        val animatedPos = PointF(handView.x, handView.y)
                        if (animatedPos.x.roughlyEqualTo(startX, 2) &&
                            animatedPos.y.roughlyEqualTo(startY, 2)) {
                            startDrawing()
                        }
                        if (animatedPos.x.roughlyEqualTo(xFinal, 5) &&
                            animatedPos.y.roughlyEqualTo(
                                yFinal,
                                2
                            )
                        ) {
                            if (!isCancelled) {
                                emitParticles(
                                    xFinal.toInt(),
                                    yFinal.toInt()
                                )
                                startGlow(0)
                            }
                        }
                    }
                })
            }

            // Move away
            val completeDrawingAnimationSet = AnimatorSet()
            // After the trace, the hand waits 3000 ms and then over 700 ms moves to xFinal and the
            // bottom edge, unrotated. TryAgain is emitted when that move ends.
            completeDrawingAnimationSet.startDelay = 3000L
            completeDrawingAnimationSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    viewModel.emitTroubleshootStep(TutorialViewModel.TroubleshootStep.TryAgain)
                }
            })
            val moveFinalX = ObjectAnimator.ofFloat(handView, "x", xFinal).apply {
                interpolator = DecelerateInterpolator()
                duration = 700
            }
            val rotateFinal = ObjectAnimator.ofFloat(handView, "rotation", 0f).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 700
            }
            val moveFinalY = ObjectAnimator.ofFloat(handView, "y", yOffset).apply {
                interpolator = AccelerateInterpolator()
                duration = 700
            }
            completeDrawingAnimationSet.playTogether(moveFinalX, rotateFinal, moveFinalY)

            // Set start point
            val startAnimationSet = AnimatorSet()
            // The hand waits 1000 ms and then returns to the start point over 700 ms, tilted 20
            // degrees, ready for the next cycle.
            startAnimationSet.startDelay = 1000L
            val moveInitialX = ObjectAnimator.ofFloat(handView, "x", startX).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 700
            }
            val moveInitialY = ObjectAnimator.ofFloat(handView, "y", startY).apply {
                interpolator = DecelerateInterpolator()
                duration = 700
            }
            val rotateStart = ObjectAnimator.ofFloat(handView, "rotation", 20f).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 700
            }
            startAnimationSet.playTogether(moveInitialX, moveInitialY, rotateStart)

            animatorSet = AnimatorSet()
            animatorSet!!.apply {
                // One full cycle lasts 4000 + 2000 + 3000 + 700 + 1000 + 700 = 11400 ms.
                playSequentially(moveToPath, completeDrawingAnimationSet, startAnimationSet)
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animator: Animator) {
                        isCancelled = false
                    }
                })
                addListener(object: AnimatorListenerAdapter() {
                    // AnimatorSet.cancel calls this before onAnimationEnd. Cancelling the children
                    // and setting isCancelled makes the end listener below skip the restart.
                    override fun onAnimationCancel(animation: Animator) {
                        animation.pause()
                        moveToPath.cancel()
                        startAnimationSet.cancel()
                        completeDrawingAnimationSet.cancel()
                        isCancelled = true
                    }
                })
                // A run that ended normally clears the canvas and, unless the exit dialog has set
                // isScreenOn to false, loops again through startLoop.
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animator: Animator) {
                        if (!isCancelled) {
                            canvas.clearCanvas()
                            if (viewModel.isScreenOn) {
                                startLoop(animator)
                            }
                        }
                    }
                })
            }

            // Runs once, again on resume if paused before it ends. After 4000 ms the hand moves to
            // the start point over 700 ms, then the repeating set starts.
            val loopingSets = AnimatorSet()
            // The identity check below lets only the current intro hand off. An intro that
            // resetState cleared or that ended while paused never starts the loop.
            loopingSets.startDelay = 4000L
            val moveInitialX2 = ObjectAnimator.ofFloat(handView, "x", startX).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 700
            }
            val moveInitialY2 = ObjectAnimator.ofFloat(handView, "y", startY).apply {
                interpolator = DecelerateInterpolator()
                duration = 700
            }
            loopingSets.playTogether(moveInitialX2, moveInitialY2)
            loopingSets.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    // introSet is cleared before the loop starts, so onResume will not replay an
                    // intro that already completed.
                    if (!paused && introSet === animator) {
                        introSet = null
                        animatorSet!!.start()
                    }
                }
            })
            introSet = loopingSets
            loopingSets.start()
        } else {
            // Runs once: the listener removes itself first, then builds the same animations from
            // the laid-out view, which is spellView itself.
            spellView.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    val parser = VectorDrawableParser()
                    val parsed = parser.parse(resources, spellPathId)
                    val spellPath = parsed?.path
                    // Same geometry as the laid-out branch: with view.y 300 and a measured height
                    // of 400, yOffset is 700.
                    val yOffset = view.y + view.measuredHeight
                    var startX = view.x
                    var startY = yOffset
                    viewModel.emitTroubleshootStep(TutorialViewModel.TroubleshootStep.Step4)
                    // Get the scale factor
                    val pw = parsed?.width
                    val ph = parsed?.height
                    // Same fit rule as above; a missing path size leaves the scale at 0.
                    val scale = if (pw != null && ph != null && view.width > 0 && view.height > 0) {
                        min(view.width/pw, view.height/ph)
                    } else {
                        0f
                    }

                    val point = parsed?.pathNodes?.get(0)
                    if (point != null && point.mType == 'M') {
                        startX = point.mParams[0] * scale
                        startY = view.y + (point.mParams[1] * scale)
                        with (canvas)  {
                            setStartPoint(startX + view.x, startY)
                            setDpi(50f)
                            setPaintColor(com.tortario.wand.R.color.colorPrimary)
                        }
                    }
                    // Offset the path
                    spellPath?.offset(0f, view.y / scale)
                    // Adjust the path's scale
                    val matrix = Matrix().apply {
                        postScale(scale, scale)
                    }
                    spellPath?.transform(matrix)

                    val xFinal = view.x
                    val yFinal = startY
                    var isCancelled = false

                    // Same 4000 ms delay and 2000 ms trace as in the laid-out branch.
                    val moveToPath = ObjectAnimator.ofFloat(handView, View.X, View.Y, spellPath).apply {
                        interpolator = AccelerateDecelerateInterpolator()
                        startDelay = 4000L
                        duration = 2000L
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                lifecycleScope.launch {
                                    delay(200)
                                    if (!isCancelled) {
                                        emitParticles(
                                            (startX + view.x).toInt(),
                                            startY.toInt()
                                        )
                                        canvas.shouldDraw = true
                                    }
                                }
                                isCancelled = false
                            }
                        })
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animator: Animator) {
                                viewModel.emitTroubleshootStep(TutorialViewModel.TroubleshootStep.Hidden)
                                canvas.shouldDraw = false
                            }
                        })
                        addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                            override fun onAnimationUpdate(animation: ValueAnimator) {
                                val animatedPos = PointF(handView.x, handView.y)
                                if (animatedPos.x.roughlyEqualTo(startX, 2) &&
                                    animatedPos.y.roughlyEqualTo(startY, 2)) {
                                    startDrawing()
                                }
                                // Same end-point window of 5 px in X and 2 px in Y that triggers
                                // particles and the glow.
                                if (animatedPos.x.roughlyEqualTo(xFinal, 5) &&
                                    animatedPos.y.roughlyEqualTo(
                                        yFinal,
                                        2
                                    )
                                ) {
                                    if (!isCancelled) {
                                        emitParticles(
                                            xFinal.toInt(),
                                            yFinal.toInt()
                                        )
                                        startGlow(0)
                                    }
                                }
                            }
                        })
                    }

                    // Move away
                    val completeDrawingAnimationSet = AnimatorSet()
                    completeDrawingAnimationSet.startDelay = 3000L
                    completeDrawingAnimationSet.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animator: Animator) {
                            viewModel.emitTroubleshootStep(TutorialViewModel.TroubleshootStep.TryAgain)
                        }
                    })
                    val moveFinalX = ObjectAnimator.ofFloat(handView, "x", xFinal).apply {
                        interpolator = DecelerateInterpolator()
                        duration = 700
                    }
                    val rotateFinal = ObjectAnimator.ofFloat(handView, "rotation", 0f).apply {
                        interpolator = AccelerateDecelerateInterpolator()
                        duration = 700
                    }
                    val moveFinalY = ObjectAnimator.ofFloat(handView, "y", yOffset).apply {
                        interpolator = AccelerateInterpolator()
                        duration = 700
                    }
                    completeDrawingAnimationSet.playTogether(moveFinalX, rotateFinal, moveFinalY)

                    // Set start point
                    val startAnimationSet = AnimatorSet()
                    startAnimationSet.startDelay = 1000L
                    val moveInitialX = ObjectAnimator.ofFloat(handView, "x", startX).apply {
                        interpolator = AccelerateDecelerateInterpolator()
                        duration = 700
                    }
                    val moveInitialY = ObjectAnimator.ofFloat(handView, "y", startY).apply {
                        interpolator = DecelerateInterpolator()
                        duration = 700
                    }
                    val rotateStart = ObjectAnimator.ofFloat(handView, "rotation", 20f).apply {
                        interpolator = AccelerateDecelerateInterpolator()
                        duration = 700
                    }
                    startAnimationSet.playTogether(moveInitialX, moveInitialY, rotateStart)

                    // Replaces animatorSet, so bridgeGetAnimatorSet, resetState and onIncorrect
                    // all see this instance.
                    animatorSet = AnimatorSet()
                    animatorSet!!.apply {
                        playSequentially(moveToPath, completeDrawingAnimationSet, startAnimationSet)
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animator: Animator) {
                                isCancelled = false
                            }
                        })
                        addListener(object: AnimatorListenerAdapter() {
                            override fun onAnimationCancel(animation: Animator) {
                                animation.pause()
                                moveToPath.cancel()
                                startAnimationSet.cancel()
                                completeDrawingAnimationSet.cancel()
                                isCancelled = true
                            }
                        })
                        // As above, a normal end restarts the loop only while isScreenOn is true.
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animator: Animator) {
                                if (!isCancelled) {
                                    canvas.clearCanvas()
                                    if (viewModel.isScreenOn) {
                                        startLoop(animator)
                                    }
                                }
                            }
                        })
                    }

                    val loopingSets = AnimatorSet()
                    loopingSets.startDelay = 4000L
                    val moveInitialX2 = ObjectAnimator.ofFloat(handView, "x", startX).apply {
                        interpolator = AccelerateDecelerateInterpolator()
                        duration = 700
                    }
                    val moveInitialY2 = ObjectAnimator.ofFloat(handView, "y", startY).apply {
                        interpolator = DecelerateInterpolator()
                        duration = 700
                    }
                    loopingSets.playTogether(moveInitialX2, moveInitialY2)
                    loopingSets.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animator: Animator) {
                            // The same identity and pause checks guard the hand-off from this
                            // intro to the loop.
                            if (!paused && introSet === animator) {
                                introSet = null
                                animatorSet!!.start()
                            }
                        }
                    })
                    introSet = loopingSets
                    loopingSets.start()
                }
            })
        }
    }

    /**
     * Shared by the demo and real gestures. It starts castingManager tracking, wipes the previous
     * stroke and enables drawing.
     */
    private fun startDrawing() {
        with(binding) {
            canvas.apply {
                castingManager.startTracking()
                clearCanvas()
                shouldDraw = true
            }
        }
    }

    /**
     * Step1 runs the on-screen countdown, which ends by activating the wand image, and the given
     * animator restarts in the same coroutine on the lifecycle scope.
     */
    private fun startLoop(animator: Animator) {
        lifecycleScope.launch {
            viewModel.emitTroubleshootStep(TutorialViewModel.TroubleshootStep.Step1)
            animator.start()
        }
    }

    /**
     * Views and animations are built before the observers start collecting.
     */
    private fun setupTutorial() {
        setupViews()
        observeStates()
    }

    /**
     * A missing wand falls back to WandType.HONOURABLE for the frame list. The spell image and
     * path are set up only when both resource ids are non-zero; otherwise no intro or loop set is
     * built.
     */
    private fun setupViews() {
        val wandType = wandManager.wand?.type ?: WandType.HONOURABLE
        currentImages = WandImageHelper.getTutorialAnimationFrameList(wandType)
        val spellResId = ResourceHelper.getSpellResId(requireContext(), spell, MediaType.GESTURE)
        val spellPathId = ResourceHelper.getSpellResId(requireContext(), spell, MediaType.PATH)
        if (spellResId != 0 && spellPathId != 0) {
            with(binding) {
                spellView.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        spellResId
                    )
                )
                drawSpellPath(spellPathId)
            }
        }
        handView.apply {
            reset()
            setFrames(currentImages)
            // Index 2 of the frame list supplies the success hand image.
            binding.successHand.setImageDrawable(this.resources.getDrawable(currentImages[2].first, context.theme))
        }
        binding.cta3.setOnClickListener {
            showExitDialog(it)
        }
    }

    /**
     * Clearing isScreenOn stops loop restarts and gesture handling while the dialog is open. The
     * first callback restores it, and the other callback leaves through handleBackPressed.
     */
    private fun showExitDialog(it: View) {
        viewModel.isScreenOn = false
        requireContext().createTroubleshootingDialog(
            {
                viewModel.isScreenOn = true
            },
            null,
            true,
            {
                handleBackPressed()
            },
            true
        ).show()
    }

    /**
     * Returns Any because one branch yields the success ViewPropertyAnimator and the other Unit.
     * Drawing stops first so the judged stroke stays as drawn.
     */
    private fun handleCastResult(): Any {
        binding.canvas.shouldDraw = false
        return if (castingManager.matchesSpell(spell)) {
            playSuccessAnimation()
        } else {
            onIncorrect()
        }
    }

    /**
     * Shows and plays the stars without rewinding or adding the navigation listener that
     * playLottieAnimation adds.
     */
    private fun playLottie() {
        binding.successStars.run {
            visibility = View.VISIBLE
            playAnimation()
        }
    }

    /**
     * Movement tracking stops before the gesture is judged.
     */
    private fun runCast() {
        wandManager.setTrackWandMovement(false)
        handleCastResult()
    }

    /**
     * Moves the current particle emitter to the given point.
     */
    private fun playParticles(x: Int, y: Int) {
        particleHelper.moveParticles(x, y)
    }

    /**
     * Internal accessors expose private state to code outside this class within the module.
     */
    internal fun bridgeSetWandActivated(activated: Boolean) {
        wandActivated = activated
    }

    internal fun bridgeGetViewModel(): TutorialViewModel = viewModel

    internal fun bridgeGetAnimatorSet(): AnimatorSet? = animatorSet

    internal fun bridgeStartLoop(animator: Animator) = startLoop(animator)

    /**
     * Wand callbacks are moved to the UI thread through runOnUiThreadSafe before touching views or
     * the view model.
     */
    inner class TutorialGestureListener(private val fragment: Tutorial3Fragment) :
        com.tortario.bluetooth.ble.message.GestureListener {

        override fun onGestureStart() {
            // The ready macro and touch state are sent for every gesture. Tracking, demo reset and
            // drawing happen only while isScreenOn is true.
            if (fragment.isGestureEnabled) {
                fragment.runOnUiThreadSafe {
                    Timber.d("Gesture Start")
                    val manager = fragment.wandManager
                    manager.sendMacro(MacroType.READY_TO_CAST_NO_HAPTIC)
                    manager.setWandTouchActivatedState(true)
                    if (fragment.viewModel.isScreenOn) {
                        fragment.castingManager.startTracking()
                        manager.setTrackWandMovement(true)
                        // resetState runs before startDrawing, so the demo hand and its canvas
                        // strokes stop before the user's stroke starts on a cleared canvas.
                        fragment.resetState()
                        fragment.viewModel
                            .emitTroubleshootStep(TutorialViewModel.TroubleshootStep.GestureStarted)
                        fragment.startDrawing()
                        fragment.loopJob?.cancel()
                    }
                }
            }
        }

        // The touch state is always cleared. The cast is judged only when the exit dialog is not
        // open.
        override fun onGestureStop() {
            fragment.runOnUiThreadSafe {
                fragment.wandManager.setWandTouchActivatedState(false)
                if (fragment.viewModel.isScreenOn) {
                    fragment.runCast()
                }
            }
        }
    }

    /**
     * Function object that makes the glow view visible when invoked.
     */
    inner class ShowGlowAction(private val fragment: Tutorial3Fragment) : () -> Unit {
        override fun invoke() {
            fragment.binding.glow.visibility = View.VISIBLE
        }
    }

    /**
     * Function object that plays the success stars through playLottie.
     */
    inner class ResetAction(private val fragment: Tutorial3Fragment) : () -> Unit {
        override fun invoke() {
            fragment.playLottie()
        }
    }

    // Maps every emitted event to the moment it was received
    inner class TimestampFlow(private val source: Flow<Unit>) : Flow<LocalDateTime> {
        /**
         * Collection suspends on the source; each upstream item becomes one downstream emit
         * stamped with the time it was received.
         */
        override suspend fun collect(collector: FlowCollector<LocalDateTime>) =
            source.collect { collector.emit(LocalDateTime.now()) }
    }

    inner class TraceUpdateListener(
        private val fragment: Tutorial3Fragment,
        private val cancelled: Ref.BooleanRef,
        private val view: View
    ) : ValueAnimator.AnimatorUpdateListener {

        /**
         * Each frame launches a coroutine that checks the shared cancel flag. The animator must
         * have values named x and y; x is shifted by the view's x and both are rounded, so 120.4
         * plus 30 moves particles to 150.
         */
        override fun onAnimationUpdate(animation: ValueAnimator) {
            fragment.lifecycleScope.launch {
                if (!cancelled.element) {
                    val x = animation.getAnimatedValue("x").toString().toFloat() + view.x
                    val y = animation.getAnimatedValue("y").toString().toFloat()
                    fragment.particleHelper.moveParticles(x.roundToInt(), y.roundToInt())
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
        /**
         * The Ref values are read when invoked, so writes made after construction are used.
         * TraceStarted is emitted, and particles move only with the debug setting on.
         */
        suspend fun invokeSuspend() {
            if (!cancelled.element) {
                fragment.viewModel.emitTroubleshootStep(TutorialViewModel.TroubleshootStep.TraceStarted)
                if (fragment.debugSettings.particlesInTutorial) {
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
         * Cancels the trace animator and both sets, then sets the shared flag so end listeners
         * sharing it skip their work.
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

        /**
         * Restarts the loop through startLoop only when the run was not cancelled.
         */
        override fun onAnimationEnd(animator: Animator) {
            if (!cancelled.element) {
                fragment.startLoop(animator)
            }
        }

        override fun onAnimationStart(animator: Animator) {}

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    }

    inner class AnimatorStartListener(private val cancelled: Ref.BooleanRef) : Animator.AnimatorListener {

        /**
         * Clears the shared flag when a run starts, re-enabling the end and update work for that
         * run.
         */
        override fun onAnimationStart(animator: Animator) {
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

        /**
         * On a normal end it stops particles and emits TraceFinished from a coroutine on the
         * fragment's lifecycle scope.
         */
        override fun onAnimationEnd(animator: Animator) {
            fragment.lifecycleScope.launch {
                if (!cancelled.element) {
                    fragment.particleHelper.stopParticles()
                    fragment.viewModel.emitTroubleshootStep(TutorialViewModel.TroubleshootStep.TraceFinished)
                }
            }
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    }

    companion object
}

/**
 * True when this value lies within tolerance of the other one, for example 101.5 and 100 with a
 * tolerance of 2.
 */
private fun Float.roughlyEqualTo(other: Float, tolerance: Int): Boolean =
    kotlin.math.abs(this - other) <= tolerance
