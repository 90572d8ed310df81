/*
 * Runs the spell detail screen: it shows one spell's art, text and mastery progress, then lets the
 * user trace that spell with a wand and plays success or mishap feedback. Wand gesture callbacks
 * arm the casting canvas and, when a gesture ends, score the trace. The result goes to the view
 * model as a Ready or Error state, and observeStates routes it back to handleCorrectAttempt or
 * handleMishapAttempt. The view model's macroPending and busy flags, together with the two
 * coroutine jobs, decide whether a new gesture starts a cast, cuts short the running feedback, or
 * is ignored. Gesture routing is claimed in onResume and given back in onPause.
 */
package com.tortario.elder.ui.spellcasting

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Property
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.core.view.postDelayed
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionInflater
import coil.load
import com.airbnb.lottie.LottieAnimationView
import com.wb.goog.magiccasterwand.R
import com.tortario.analytics.AnalyticsEngine
import com.tortario.analytics.AnalyticsLocation
import com.tortario.analytics.SpellInfo
import com.tortario.bluetooth.ble.message.GestureListener
import com.tortario.common.asset.ElderAssetPackManager
import com.tortario.common.extensions.*
import com.tortario.commonui.AnimatedTextView
import com.tortario.commonui.ElderToolbar
import com.zalrevik.databinding.FragmentSpellDetailBinding
import com.tortario.elder.ui.auth.AuthActivity
import com.tortario.elder.ui.profile.patronus.PatronusDetailFragment
import com.tortario.elder.ui.profile.patronus.PatronusItem
import com.tortario.elder.ui.svg.PathNode
import com.tortario.elder.ui.svg.SvgLoader
import com.tortario.elder.ui.tutorial.TutorialActivity
import com.tortario.elder.utils.ParticleEffectController
import com.tortario.elder.utils.ResourceHelper
import com.tortario.elder.utils.SpellLabel
import com.tortario.elder.utils.MediaType
import com.tortario.elder.utils.createTroubleshootingDialog
import com.tortario.elder.utils.spellResourceName
import com.tortario.network.elder.model.Spell
import com.tortario.network.session.SessionManager
import com.tortario.wand.message.MacroType
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.math.min
import com.tortario.wand.R as WandR

/**
 * Detail screen for the Spell passed in its arguments. It also registers as the wand's gesture
 * listener, so onGestureStart and onGestureStop arrive here while it is resumed.
 */
class SpellDetailFragment :
    SpellDetailFragmentBase<FragmentSpellDetailBinding>(FragmentSpellDetailBinding::inflate),
    GestureListener {

    /**
     * Holds the cast flags (macroPending, hasShownIntro, deviceReady) and the event flows that
     * observeStates collects.
     */
    internal val viewModel: SpellCastingViewModel by viewModels()

    /**
     * Read lazily on first use, so the arguments must already be set by then; fromBundle throws
     * when the spell is missing.
     */
    private val spell: Spell by lazy { fromBundle(arguments) }

    /**
     * Injected rather than built here. onViewCreated hands it to animatedSpell, and onDestroyView
     * releases it.
     */
    @Inject
    lateinit var particleHelper: ParticleEffectController

    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * The most recent tint animation started by animateTint. resetMishapVisuals and onDestroyView
     * stop it and drop its listeners, so no late frame retints the spell image.
     */
    private var tintAnimator: ValueAnimator? = null
    /**
     * Set to the wall-clock time each time handleCastStart arms a cast.
     */
    private var lastCastTime: Long = 0L

    /**
     * Running mishap feedback coroutine. It is reset to null when the feedback finishes, and
     * cancelCastJobs cancels it when a new gesture interrupts.
     */
    private var mishapJob: Job? = null
    /**
     * Running success feedback coroutine, following the same lifecycle as mishapJob.
     */
    private var correctAttemptJob: Job? = null


    /**
     * Picks the payoff video for the patronus spell. When the user has a patronus icon id, it asks
     * for a clip named after that id; for example an id of "Owl" gives "sfx_patronus_owl.mp4".
     * Three ids are mapped to other clip names first.
     */
    private val patronusVideoUri: Uri?
        get() {
            // An empty icon id skips the patronus clip and goes straight to the spell's own payoff
            // video.
            val uri = if (sessionManager.patronus.iconId.isNotEmpty()) {
                elderAssetPackManager.getAssetUri(
                    "sfx_patronus_${
                        when (sessionManager.patronus.iconId) {
                            "bigdog" -> "husky"
                            "bassettHound" -> "beagle"
                            "robin" -> "blackbird"
                            else -> sessionManager.patronus.iconId.lowercase()
                        }
                    }.mp4"
                )
            } else {
                elderAssetPackManager.getAssetUri(
                    "${spell.spellResourceName()}_video_payoff.mp4"
                )
            }

            // getAssetUri can return null, so a missing patronus clip falls back to the spell's
            // payoff video. That fallback can also be null.
            return uri
                ?: elderAssetPackManager.getAssetUri("${spell.spellResourceName()}_video_payoff.mp4")
        }


    /**
     * Mishap clips are looked up only once. Spells with requiredLevel below 2 get none, and the
     * rest try clips 1 through 12 and keep only the ones the asset pack returns. An empty list
     * makes handleMishapAttempt use the tint-and-glow mishap instead of a video.
     */
    internal val mishapUris by lazy {
        if (spell.requiredLevel < 2) {
            emptyList()
        } else {
            (1..12).mapNotNull { i ->
                elderAssetPackManager.getAssetUri(
                    "spellcasting_mishap_$i.mp4"
                )
            }
        }
    }

    /**
     * Rebuilds the Spell from the fragment arguments stored under "extra_spell". API 33 and later
     * use the typed getParcelable overload; older versions use the untyped call with a safe cast.
     * Null arguments, a missing key or a value of another type all end at the !! and throw a
     * NullPointerException.
     */
    companion object {
        fun fromBundle(args: Bundle?): Spell {
            val spell = if (args != null) {
                if (Build.VERSION.SDK_INT >= 33) {
                    args.getParcelable("extra_spell", Spell::class.java)
                } else {
                    args.getParcelable<Parcelable>("extra_spell") as? Spell
                }
            } else {
                null
            }
            return spell!!
        }
    }

    /**
     * Locked view for a spell above the user's level. The pill shows the required level both in
     * its description text and as the centre number. The canvas and animated spell are removed
     * from layout, and the title and pronunciation are dimmed to 30% opacity.
     */
    private fun showSpellLocked() {
        with(binding) {
            // Marks the device ready even though this path never draws the spell.
            viewModel.deviceReady = true

            spellImage.visibility = View.INVISIBLE

            // The pill's title, description and small circle text all come from the SpellLabel
            // entry for type 0.
            val spellLockedRes = SpellLabel.forType(0)
            val title = getString(spellLockedRes.pillTitle)
            val desc = getString(spellLockedRes.pillDescription, spell.requiredLevel)
            val label2 = getString(spellLockedRes.circleSmallText)

            // Display locked info
            lockedSpellPill.show(
                title = title,
                topLabel = desc,
                bottomLabel = label2,
                centerNumber = spell.requiredLevel.toString()
            )

            // Hide other spell panels
            canvas.visibility = View.GONE
            animatedSpell.visibility = View.GONE

            // Keep the details faded
            spellTitle.alpha = 0.3f
            spellPronunciation.alpha = 0.3f

            troubleshootingButton.hide()
            ornamentImage.hide()
        }
    }

    /**
     * Replaces the spell text and image with the animated title showing the cast-failure message.
     * Returns the animatedTitle view because that is the last expression of apply.
     */
    private fun showSpellMishapText(): AnimatedTextView = with(binding) {
        hideSpellTexts()
        spellImage.fadeOutMaybeInvisible()
        spellTitle.fadeOutMaybeInvisible()

        animatedTitle.apply {
            clear()
            fadeIn()
            audioHelper.showCastFailure()
        }
    }

    /**
     * Chooses between the locked and unlocked layout by comparing userLevel with
     * spell.requiredLevel. For example, level 3 against a required level of 5 shows the locked
     * pill. The return value is Any? because the two branches yield different types, and
     * bindSpellDetails ignores it.
     */
    private fun showSpellProgress(
        @DrawableRes spellPath: Int,
        @DrawableRes spellGesture: Int,
        userLevel: Int,
    ): Any? {

        return binding.run {
            if (userLevel < spell.requiredLevel) {
                timber.log.Timber.e("Locked Spell: Level too low")

                showSpellLocked()
            } else {
                showMasteryState()

                // The gesture drawable has to be set before loadSpellSvg, which sizes the image
                // from this drawable's bitmap.
                spellImage.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        spellGesture
                    )
                )
                loadSpellSvg(spellPath)

                // The spell animation runnable is posted one second later, with the binding, this
                // fragment and the path resource.
                animatedSpell.postDelayed(SpellAnimationRunnable(this, this@SpellDetailFragment, spellPath), 1000L)
            }
        }
    }

    /**
     * Click handler for the troubleshooting button, which showMasteryState wires up only when a
     * wand is connected.
     */
    private fun onTroubleshootClick(view: View) {
        showTroubleshootDialog()
    }

    /**
     * Despite its name, this fades each listed detail view back in if it is transparent. It undoes
     * what hideSpellTexts faded out, and both are called after every cast outcome.
     */
    internal fun hideSpellDetailViews() {
        for (element in listOf(
            binding.spellTitle,
            binding.spellPronunciation,
            binding.masteryPill,
            binding.overview,
            binding.spellDescription,
            binding.notableUsesTitle,
            binding.notableUsesDescription,
            binding.troubleshootingButton,
            binding.ornamentImage,
            binding.patronus.root,
        )) {
            element.fadeInIfTransparent()
        }

        // The register prompt exists only for logged-out users, so it is faded back in only in
        // that case, matching hideSpellTexts.
        if (!sessionManager.isLoggedIn()) {
            binding.registerText.fadeInIfTransparent()
        }
    }


    /**
     * Fades out the spell image and title, then rewinds the successStars animation to frame 0,
     * pauses it and fades it out. It returns the successStars view. It is called just before a
     * payoff or mishap video takes over the background.
     */
    private fun showLottieAnimation(): LottieAnimationView {
        return with(binding) {
            spellImage.fadeOutMaybeInvisible()
            spellTitle.fadeOutMaybeInvisible()

            successStars.apply {
                frame = 0
                pauseAnimation()
                fadeOutMaybeInvisible()
            }
        }
    }

    /**
     * Fades out every detail view that hideSpellDetailViews later brings back. The returned
     * animator is the one for the patronus pill, the last fade started.
     */
    private fun hideSpellTexts(): ViewPropertyAnimator {
        return binding.run {
            spellTitle.fadeOutMaybeInvisible()
            spellPronunciation.fadeOutMaybeInvisible()
            masteryPill.fadeOutMaybeInvisible()
            overview.fadeOutMaybeInvisible()
            spellDescription.fadeOutMaybeInvisible()
            notableUsesTitle.fadeOutMaybeInvisible()
            notableUsesDescription.fadeOutMaybeInvisible()
            if (!sessionManager.isLoggedIn()) {
                registerText.fadeOutMaybeInvisible()
            }
            troubleshootingButton.fadeOutMaybeInvisible()
            ornamentImage.fadeOutMaybeInvisible()
            patronus.root.fadeOutMaybeInvisible()
        }
    }

    /**
     * Fades the canvas over 1000 ms and wipes its drawing only when the fade ends, so the trace
     * stays visible while it fades.
     */
    private fun fadeOutCanvas() = with(binding.canvas) {
        fadeOutMaybeInvisible(duration = 1000L).withEndAction {
            // Clear what was drawn once the canvas is no longer visible.
            clearCanvas()
        }
    }

    /**
     * Created on first use and bound to animatedTitle, so it must first be used while the view
     * exists.
     */
    private val audioHelper by lazy {
        CastFailureMessage(requireContext(), binding.animatedTitle)
    }

    /**
     * Success feedback. Analytics are recorded and troubleshooting is reset before anything else.
     * The coroutine then hides the texts, waits 300 ms, and either restores the screen at once (no
     * patronus) or waits another second and hands off to the blur payoff video.
     */
    private fun handleCorrectAttempt(hasPatronus: Boolean) {
        userExperienceViewModel.trackCast(spell, AnalyticsLocation.TutorialScreen)

        viewModel.resetTroubleshooting()

        // The reference is kept so that a new gesture can cancel the feedback through
        // cancelCastJobs.
        correctAttemptJob = lifecycleScope.launch {
            spellPayoffManager.handleSuccessAudio(spell)

            // 1. Play the success effects animation non-blocking so we can continue.
            startSuccessActionJob()

            // This 300 ms wait lets startSuccessActionJob fade the texts before anything else
            // changes.
            delay(300)

            // observeStates always passes true, so this immediate-restore path is reached only by
            // direct callers passing false.
            if (hasPatronus.not()) {
                viewModel.hasShownIntro = false
                hideSpellAndShowTitle()
                enableScrolling()
                correctAttemptJob = null
                return@launch
            }

            // Together with the earlier 300 ms, the payoff starts 1.3 s after the success.
            delay(1000)

            showLottieAnimation()

            // 2. Hand the payoff over to the view model; the UI is restored when it ends.
            viewModel.postEffect(
                SpellCastingViewModel.ViewEffect.StartBlurVideo {
                    viewModel.hasShownIntro = false
                    hideSpellAndShowTitle()
                    enableScrolling()
                }
            )

            correctAttemptJob = null
        }
    }

    /**
     * Mishap feedback, with three paths. With no mishap clips, the spell art is tinted red with a
     * glow for a second and then restored. With clips and a patronus, the failure text shows and a
     * random clip plays. Otherwise the screen is restored at once. The default of true is what
     * observeStates uses.
     */
    private fun handleMishapAttempt(hasPatronus: Boolean = true) {
        spellPayoffManager.handleMiscastAudio()

        // This check also guards the video path: observeStates picks mishapUris.random(), which
        // throws on an empty list.
        if (mishapUris.isEmpty()) {
            // Dealing with mishap visually.

            openTroubleshootIfNeeded()

            // Show spell failure message.
            mishapJob = lifecycleScope.launch {
                binding.apply {

                    animatedTitle.apply {
                        clear()
                        fadeIn(duration = 150L)
                        audioHelper.showCastFailure()
                    }
                    mishapGlow.fadeIn(duration = 1000L)

                    // Transition the spell graphic tint to red.
                    animateTint(
                        WandR.color.white,
                        WandR.color.spell_red
                    )

                    // Wait for the animation to complete to begin disposing the assets.
                    delay(1000)

                    // The glow fades out while the tint animates back to white.
                    mishapGlow.fadeOutMaybeInvisible(duration = 1000L)

                    // Revert back to white.
                    animateTint(
                        WandR.color.spell_red,
                        WandR.color.white
                    )

                    canvas.apply {
                        clearCanvas()
                        fadeInIfTransparent()
                    }

                    // Stop playing the main spell glow.
                    animatedSpell.apply {
                        pause()
                        fadeInIfTransparent()
                    }

                    // Hide the animated title since we are showing the standard title.
                    animatedTitle.fadeOutMaybeGone()

                    enableScrolling()

                    viewModel.hasShownIntro = false
                    mishapJob = null
                }
            }
        } else if (hasPatronus) {
            // The mishap video is requested through the view model. Its end action brings back the
            // spell views once the clip finishes.
            mishapJob = lifecycleScope.launch {
                showSpellMishapText()
                delay(1000)
                showLottieAnimation()

                viewModel.postEffect(
                    SpellCastingViewModel.ViewEffect.StartMishapVideo {
                        viewModel.hasShownIntro = false
                        restoreAfterMishap()
                        enableScrolling()
                    }
                )

                mishapJob = null
            }

        } else {
            // Without a patronus there is no video, so the screen is restored synchronously.
            viewModel.hasShownIntro = false
            restoreAfterMishap()
            enableScrolling()
        }
    }

    /**
     * Both parameters are ignored: the checks use this screen's spell. An unmastered spell updates
     * the progress pill with its current increments, and a mastered spell goes through
     * onSpellMastered.
     */
    override fun onSpellExperienceGained(spellCast: Spell, exp: Int) {
        if (!userExperienceViewModel.isSpellMastered(spell)) {
            binding.masteryPill.setToInProgress(
                userExperienceViewModel.getSpellXpInfo(spell).increments
            )
        } else {
            // Update text to reflect mastery.
            onSpellMastered(spell)
        }
    }

    /**
     * Switches the pill to the mastered badge only when the view model reports this screen's spell
     * as mastered. The same badge is built in showMasteryState.
     */
    override fun onSpellMastered(spellMastered: Spell) {
        if (userExperienceViewModel.isSpellMastered(spell)) {
            timber.log.Timber.d("Setting masteryPill to Mastered ....")
            val level = userExperienceViewModel.getSpellLevel(spell)
            val difficultyLabel = getString(userExperienceViewModel.difficultyLabelFor(spell))
            binding.masteryPill.showBadge(
                type = level,
                title = getString(
                    R.string.spell_mastery_title,
                    difficultyLabel
                ),
                description = getString(R.string.spell_mastery_description_mastered)
            )
        }
    }

    /**
     * Launches its own coroutine so that the calling coroutine can move on to its 300 ms delay
     * without waiting. The returned Job is not kept.
     */
    private fun startSuccessActionJob(): Job = with(binding) {
        lifecycleScope.launch {
            hideSpellTexts()
            spellImage.fadeOutMaybeInvisible()
            animatedTitle.clear()
        }
    }


    /**
     * Shows the mastery pill instead of the lock. A mastered spell shows the badge and also sets
     * the activity result to RESULT_OK. An unmastered spell shows a progress bar; for example,
     * increments 3 with a threshold of 10 shows 3 out of a goal of 10.
     */
    private fun showMasteryState() = with(binding) {
        val masteryStatus = userExperienceViewModel.getSpellXpInfo(spell)
        val level = userExperienceViewModel.getSpellLevel(spell)
        val difficultyLabel = getString(userExperienceViewModel.difficultyLabelFor(spell))

        lockImage.visibility = View.GONE
        lockedSpellPill.visibility = View.INVISIBLE
        masteryPill.visibility = View.VISIBLE

        if (userExperienceViewModel.isSpellMastered(spell)) {
            // The result is set every time a mastered spell is shown, whether or not it was
            // mastered during this visit.
            requireActivity().setResult(Activity.RESULT_OK)
            masteryPill.showBadge(
                type = level,
                title = getString(
                    R.string.spell_mastery_title,
                    difficultyLabel
                ),
                description = getString(R.string.spell_mastery_description_mastered)
            )
        } else {
            masteryPill.showProgress(
                progress = masteryStatus.increments,
                progressMax = masteryStatus.masteryThreshold,
                progressCurrentLabel = masteryStatus.increments.toString(),
                progressGoalLabel = getString(
                    R.string.spell_mastery_goal,
                    masteryStatus.masteryThreshold
                ),
                title = getString(R.string.spell_mastery_title, difficultyLabel),
                description = getString(
                    R.string.spell_mastery_description_unmastered,
                    masteryStatus.masteryThreshold
                )
            )
        }

        // Troubleshooting is offered only while a wand is connected.
        if (wandManager.wand != null) {
            troubleshootingButton.apply {
                setOnClickListener(::onTroubleshootClick)
                makeVisible()
            }
        } else {
            troubleshootingButton.hide()
        }
    }

    /**
     * Hides the notable uses section.
     */
    private fun hideNotableUses() {
        binding.notableUsesTitle.hide()
        binding.notableUsesDescription.hide()
    }

    /**
     * Brings the screen back after a mishap. It first reopens the troubleshooting dialog if the
     * view model has troubleshooting active, then fades the spell views back in, pauses the spell
     * animation and hides the animated title.
     */
    private fun restoreAfterMishap(): ViewPropertyAnimator = with(binding) {
        openTroubleshootIfNeeded()
        canvas.fadeInIfTransparent()
        spellTitle.fadeInIfTransparent()
        animatedSpell.apply {
            pause()
            fadeInIfTransparent()
        }
        spellImage.fadeInIfTransparent()
        hideSpellDetailViews()
        animatedTitle.fadeOutMaybeInvisible()
    }

    /**
     * Brings the screen back after a success or an interrupted cast. It is the same as
     * restoreAfterMishap except that it never opens the troubleshooting dialog.
     */
    internal fun hideSpellAndShowTitle(): ViewPropertyAnimator = with(binding) {
        canvas.fadeInIfTransparent()
        spellTitle.fadeInIfTransparent()
        spellImage.fadeInIfTransparent()
        animatedSpell.apply {
            pause()
            fadeInIfTransparent()
        }
        hideSpellDetailViews()
        animatedTitle.fadeOutMaybeInvisible()
    }

    /**
     * Pill for a user without a patronus. It shows the add icon, and tapping it opens patronus
     * selection.
     */
    private fun showPatronusPill() {
        binding.patronus.run {
            imgAdd.makeVisible()
            imgBackground.makeVisible()
            labelTitle.makeVisible()
            patronusPill.makeVisible()

            imgBackground.setOnClickListener(::onPatronusDetailClick)
        }
    }

    /**
     * Pill for a user with a patronus. It shows that patronus's label and image (loaded with Coil
     * from the PatronusItem's imageRes), and tapping it opens the detail for that patronus.
     */
    private fun loadPatronusPill() {
        binding.patronus.apply {
            val item = PatronusItem(
                requireContext(),
                sessionManager.patronus
            )

            imgBackground.makeVisible()
            labelTitle.makeVisible()
            patronusPill.makeVisible()
            imgPatronus.makeVisible()

            labelTitle.text = sessionManager.patronus.label

            imgPatronus.load(item.imageRes)
            imgBackground.setOnClickListener(::onPatronusPillClick)
        }
    }

    /**
     * The with block brings PatronusDetailFragment's companion members into scope, so its
     * navigation extension can be called on this fragment.
     */
    private fun onPatronusDetailClick(view: View) {
        with(PatronusDetailFragment) {
            this@SpellDetailFragment.navigateToPatronusSelection(fromProfile = false)
        }
    }

    /**
     * Opens the detail page for the current session patronus without marking a change, with
     * fromProfile set to false.
     */
    private fun onPatronusPillClick(view: View) {
        with(PatronusDetailFragment) {
            this@SpellDetailFragment.navigateToDetail(
                sessionManager.patronus,
                patronusChange = false,
                fromProfile = false
            )
        }
    }

    private fun onRegisterClick(view: View) {
        startActivity(AuthActivity.createIntent(requireContext(), AuthActivity.StartDestination.Register))
    }

    /**
     * Sets up the shared-element transition before the base class inflates the binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The enter transition is held until onViewCreated has bound the spell details and calls
        // startPostponedEnterTransition, so the shared image animates into its final content.
        postponeEnterTransition()

        // Enter and return use the same transition resource.
        sharedElementEnterTransition = TransitionInflater.from(requireContext()).inflateTransition(
            R.transition.change_shared_image
        )
        sharedElementReturnTransition = TransitionInflater.from(requireContext()).inflateTransition(
            R.transition.change_shared_image
        )

        setupSharedElementCallback()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Releases the spell animation and particle resources and stops the tint animator before the
     * base teardown.
     */
    override fun onDestroyView() {
        binding.animatedSpell.release()
        particleHelper.release()
        // Listeners are removed first so that cancelling cannot trigger any callback that reaches
        // the destroyed views.
        tintAnimator?.removeAllListeners()
        tintAnimator?.cancel()

        super.onDestroyView()
    }

    /**
     * Called when a wand gesture begins. The calls run on the UI thread through runOnUiThreadSafe.
     * A cast starts only when no macro is pending. If feedback from the previous cast is still
     * running, it is cut short first, so the user can retry without waiting.
     */
    override fun onGestureStart() {
        runOnUiThreadSafe {
            wandMovementSoundManager.playIfEnabled()
            wandManager.setTrackWandMovement(true)

            timber.log.Timber.d(
                "onGestureStart | buttonPressed ${viewModel.macroPending} | isBusy ${viewModel.isBusy()}"
            )
            // When macroPending is true, neither branch matches, so a gesture during an armed cast
            // is ignored.
            if (viewModel.macroPending.not() && viewModel.isBusy()) {
                cancelCastJobs()
                handleCastStart()
            } else if (viewModel.macroPending.not() && viewModel.isBusy().not()) {
                handleCastStart()
            }
        }
    }

    @SuppressLint("BinaryOperationInTimber")
    override fun onGestureStop() {
        runOnUiThreadSafe {
            wandManager.setWandTouchActivatedState(false)

            // Leaving early here also skips clearing macroPending.
            if (!viewModel.isCasting()) return@runOnUiThreadSafe

            wandManager.setTrackWandMovement(false)

            // Turn off the canvas so that it does not listen to draw instructions.
            fadeOutCanvas()

            timber.log.Timber.d(
                "onGestureStop | buttonPressed " + viewModel.macroPending + " | isBusy " +
                        viewModel.isBusy() + " "
            )

            // Scores the trace only for a cast that handleCastStart armed and only while idle.
            // macroPending is cleared first, so a second stop event cannot score the same trace.
            // No score is made while a patronus is pending.
            if (viewModel.macroPending && viewModel.isBusy().not()) {
                viewModel.macroPending = false
                if (viewModel.isPatronusPending().not()) {
                    handleCastRelease()
                }
            }
        }
    }

    /**
     * Sends the ready macro without haptics and enables wand touch events. The cast is armed only
     * if the view model reports casting.
     */
    private fun handleCastStart() {
        wandManager.sendMacro(MacroType.READY_TO_CAST_NO_HAPTIC)
        // Allow the wand to send hardware events
        wandManager.setWandTouchActivatedState(true)

        // Arming scrolls to the top and locks scrolling, since the trace is drawn over the screen.
        // It also starts the spell animation while fading it out, and resets the canvas. Every
        // outcome path later calls enableScrolling to unlock it.
        if (viewModel.isCasting()) {
            lastCastTime = System.currentTimeMillis()
            viewModel.macroPending = true

            binding.scrollView.apply {
                scrollTo(0, 0)
                scrollable = false
            }

            binding.animatedSpell.apply {
                start()
                fadeOutMaybeInvisible()
            }

            startCasting()
        }
    }

    /**
     * Sorts the finished trace into one of three outcomes. An exact match is a success. A trace
     * that is long enough and scores above zero is a failure. Anything else, such as a short or
     * zero-score trace, just shows the animated spell again with no feedback.
     */
    private fun handleCastRelease() {
        binding.canvas.shouldDraw = false
        if (castingManager.matchesSpell(spell)) {
            onSpellCastComplete()
        } else if (castingManager.isCastLongEnough() && castingManager.matchScore() > 0f) {
            timber.log.Timber.d("Cast Long enough")
            onSpellCastFailed()
        } else {
            // The no-feedback path leaves scrolling locked and hasShownIntro set to true.
            binding.animatedSpell.apply {
                pause()
                fadeInIfTransparent()
            }
            viewModel.hasShownIntro = true
        }
    }

    /**
     * Sends the spell's success macros to the wand and wand box when the spell defines them. It
     * then posts Ready, which observeStates turns into handleCorrectAttempt, and broadcasts the
     * spell name and the smart-lamp settings. Nothing happens while busy.
     */
    private fun onSpellCastComplete() {
        if (viewModel.isBusy().not()) {
            // Request correct cast effects
            spell.configWand?.let(wandManager::sendMacro)

            spell.configWandbox?.let(wandBoxManager::sendMacro)

            viewModel.apply {
                hasShownIntro = true
                postViewState(SpellCastingViewModel.ViewState.Ready)
                sendBroadCastOrder(spell.spellName)
                sendDevicesOrders(spell.configSmartlamp)
            }
        }
    }

    /**
     * Posts Error, which observeStates turns into handleMishapAttempt, and sends the generic error
     * macro to the wand. Nothing happens while busy.
     */
    private fun onSpellCastFailed() {
        if (viewModel.isBusy().not()) {
            viewModel.hasShownIntro = true

            viewModel.postViewState(SpellCastingViewModel.ViewState.Error)

            wandManager.sendMacro(MacroType.GENERIC_ERROR)
        }
    }

    /**
     * Gives gesture events back to the default listener while this screen is not in front.
     */
    override fun onPause() {
        wandManager.setDefaultGestureListener()
        super.onPause()
    }

    /**
     * Claims gesture events again, and sends casting-manager output to the canvas, each time the
     * screen resumes.
     */
    override fun onResume() {
        super.onResume()

        // Re-route events to this instance.
        wandManager.setCustomGestureListener(this)
        castingManager.setCustomListener(
            binding.canvas
        )
    }

    /**
     * Resets the canvas for a new trace: tracking starts, the previous drawing is wiped, and
     * drawing is switched back on.
     */
    private fun startCasting() {
        val canvas = binding.canvas
        // Tracking starts before the previous drawing is wiped and drawing is re-enabled.
        castingManager.startTracking()

        // Clear out anything the user may have drawn
        canvas.clearCanvas()

        // Re-activate the view's ability to draw curves.
        canvas.shouldDraw = true
    }

    /**
     * Undoes the scroll lock that handleCastStart applies.
     */
    internal fun enableScrolling() {
        binding.scrollView.scrollable = true
    }

    /**
     * Removes any mishap tint or glow so that a new cast starts from plain white art.
     */
    private fun resetMishapVisuals() {
        if (binding.mishapGlow.alpha > 0f) {
            binding.mishapGlow.fadeOutMaybeInvisible()
        }
        // Listeners are removed before end(), because end() jumps to the final value and would
        // otherwise push a red or white tint through updateMishapTint. The tint is then set to
        // white explicitly below.
        tintAnimator?.let { animator ->
            animator.removeAllListeners()
            animator.removeAllUpdateListeners()
            animator.cancel()
            animator.end()
            tintAnimator = null
        }
        binding.spellImage.drawable.setTint(requireContext().getColor(WandR.color.white))
    }

    /**
     * Animates the spell image tint between two colour resources over one second. ArgbEvaluator
     * blends each channel, so red to white passes through pinks. Only the newest animator is kept
     * in tintAnimator.
     */
    private fun animateTint(@ColorRes from: Int, @ColorRes to: Int) {
        val fromColor = ContextCompat.getColor(requireContext(), from)
        val toColor = ContextCompat.getColor(requireContext(), to)
        val animator = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor).apply {
            addUpdateListener(::updateMishapTint)
            duration = 1000L
        }
        tintAnimator = animator
        animator.start()
    }

    /**
     * Applies each animated colour to the spell image drawable. The drawable must be set, as
     * showSpellProgress does.
     */
    private fun updateMishapTint(animation: ValueAnimator) = with(binding) {
        spellImage.drawable.setTint(animation.animatedValue as Int)
    }

    /**
     * Left empty on purpose, so requests from the base class to open another spell have no effect
     * on this screen.
     */
    override fun launchSpellDetail(spell: Spell, views: List<View>) {
        // No need to act on anything else here.
    }

    /**
     * Troubleshooting is turned off while the dialog is open. The first callback turns it back on,
     * and another callback opens the tutorial.
     */
    private fun showTroubleshootDialog() {
        viewModel.setTroubleshootingEnabled(false)
        requireContext().createTroubleshootingDialog(
            {
                viewModel.setTroubleshootingEnabled(true)
            },
            null,
            true,
            {
                openTutorial()
            },
            true,
        ).show()
    }

    /**
     * Stops wand touch events before leaving. The tutorial is opened for this spell with the flag
     * set to true.
     */
    private fun openTutorial() {
        wandManager.setWandTouchActivatedState(false)
        startActivity(
            TutorialActivity.createIntent(
                requireContext(),
                spell,
                true
            )
        )
    }

    /**
     * Opens the troubleshooting dialog only when the view model has it active. It is called on
     * every mishap.
     */
    private fun openTroubleshootIfNeeded() {
        if (viewModel.isTroubleshootingActive()) {
            showTroubleshootDialog()
        }
    }

    /**
     * Cuts short any running cast feedback: it resets the mishap visuals, cancels both jobs,
     * clears the animated title and stops sound effects.
     */
    private fun cancelCastJobs() {
        resetMishapVisuals()

        mishapJob?.cancel()
        correctAttemptJob?.cancel()

        mishapJob = null
        correctAttemptJob = null

        binding.animatedTitle.run {
            clear()
            if (alpha > 0f) {
                fadeOutMaybeGone()
            }
        }

        soundFxHelper.stopPlayback()

        // The screen is restored only in the callback, once the background has stopped playing.
        binding.background.stop {
            // Make viewModel ready for another attempt.
            viewModel.hasShownIntro = false

            hideSpellAndShowTitle()

            enableScrolling()
        }
    }

    @SuppressLint("BinaryOperationInTimber")
    private fun observeStates() {
        // The binding is captured once, so every collector below works on this view's binding.
        val binding = binding
        // Effects are one-shot events: getIfNotHandled returns them only once, so a recollected
        // flow does not replay a video. Collection is tied to the view lifecycle.
        viewModel.effectState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { event ->
                when (val effect = event.getIfNotHandled()) {
                    is SpellCastingViewModel.ViewEffect.SetParallaxUpdater ->
                        binding.background.setParallaxTranslationUpdater(effect.updater)

                    is SpellCastingViewModel.ViewEffect.StartBlurVideo ->
                        binding.background.start(effect.endAction)

                    is SpellCastingViewModel.ViewEffect.StartMishapVideo ->
                        binding.background.playVideo(mishapUris.random(), effect.endAction)

                    else -> Unit
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)


        // Maps cast results to feedback: Error goes to handleMishapAttempt with its default, and
        // Ready goes to handleCorrectAttempt(true). Other states are only logged.
        viewModel.viewState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { event ->
                val state = event.getIfNotHandled() ?: return@onEach
                when (state) {
                    is SpellCastingViewModel.ViewState.Error -> {
                        handleMishapAttempt()
                    }
                    is SpellCastingViewModel.ViewState.Ready -> {
                        handleCorrectAttempt(true)
                    }
                    else -> timber.log.Timber.e("Unhandled state " + state::class.java.simpleName)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Applies preset drawing settings to the canvas while the screen is started. Only
        // LumosMaxima changes them.
        viewModel.spellPreset
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { preset ->
                when (preset) {
                    SpellCastingViewModel.SpellPreset.LumosMaxima -> {
                        binding.canvas.apply {
                            // LumosMaxima draws with a stroke width of 12 and a trace scale of
                            // 2.5.
                            setStrokeWidth(12f)
                            setTraceScale(2.5f)
                        }
                    }

                    else -> Unit
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Add the patronus pill to the UI
        if (spell.spellResourceName() == "expecto_patronum") {
            // Collected only on the patronus spell screen. Having a patronus and changing it both
            // redraw the filled pill.
            viewModel.patronusStatus
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .onEach { status ->
                    when (status) {
                        is SpellCastingViewModel.PatronusEvent.NoPatronus -> showPatronusPill()
                        is SpellCastingViewModel.PatronusEvent.HasPatronus -> loadPatronusPill()
                        is SpellCastingViewModel.PatronusEvent.Changed -> loadPatronusPill()
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

    }

    /**
     * Logs the screen view with the spell's name, id, difficulty, active flag, type and compatible
     * devices, the last sent as a string.
     */
    private fun logSpellDetailView() {
        with(analyticsHelper) {
            screen(
                "Spell Details",
                properties = SpellInfo(
                    spell.spellName,
                    spell.id,
                    spell.difficulty,
                    spell.isActive,
                    spell.spellType,
                    listOf(spell.compatibleDevices).toString()
                )
            )
        }
    }

    /**
     * The order matters. The animated spell gets its particle helper, particle parent and scroll
     * view first. The background and observers are set up before bindSpellDetails posts its
     * preset, patronus and parallax effects. The postponed transition is released last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The particle effects draw into the root view and follow the scroll view.
        binding.animatedSpell.setParticleHelper(particleHelper)

        binding.animatedSpell.setParticleViewGroup(binding.root)

        binding.animatedSpell.setScrollView(binding.scrollView)

        setupBackgroundVideo()
        observeStates()

        logSpellDetailView()

        // Logged-out users also get a register prompt that opens the sign-up flow.
        if (!sessionManager.isLoggedIn()) {
            binding.registerText.run {
                makeVisible()
                setOnClickListener { onRegisterClick(it) }
            }
        }

        // The toolbar's back button goes through the back dispatcher. Its level shield is hidden
        // with an empty click handler, and battery percentage follows the debug setting.
        createToolbar(binding.root).apply {
            leftCtaType = ElderToolbar.CtaType.BACK
            showLeftCta = true
            setLeftCtaOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }.also { toolbar ->
            binding.scrollView.setToolbar(toolbar)
            toolbar.setLevelShieldOnClickListener { }
            toolbar.shieldHidden = true

            toolbar.wandStatus.showBatteryPercentage = debugSettings.batteryPercentage
        }

        // The user's level comes from the view model's xpLevel, which decides between the locked
        // and unlocked layout.
        bindSpellDetails(viewModel.xpLevel)

        startPostponedEnterTransition()
    }

    /**
     * Animates the background images while the shared element transition runs.
     */
    private fun setupSharedElementCallback() {
        // Dims each background image and fades it clear while the shared element moves in. The
        // callback removes itself after its first run, so later starts do not repeat the dimming.
        setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onSharedElementStart(
                sharedElementNames: MutableList<String>,
                sharedElements: MutableList<View>,
                sharedElementSnapshots: MutableList<View>?
            ) {
                // Only ImageView children can take a colour filter, so other views are skipped.
                for (element in binding.background.backgrounds.children) {
                    if (element !is ImageView) continue
                    // Animates a black colour filter from alpha 50 to 0 (of 255) over the spell
                    // detail transition duration.
                    ObjectAnimator.ofInt(
                        element,
                        object : Property<View, Int>(Int::class.java, "dim") {
                            // Start and end values are always given explicitly.
                            override fun get(target: View): Int = 0

                            override fun set(target: View, value: Int) {
                                (target as ImageView).setColorFilter(Color.argb(value, 0, 0, 0))
                            }
                        },
                        50,
                        0
                    ).setDuration(
                        resources.getInteger(R.integer.spelldetail_transition_duration).toLong()
                    ).start()
                }

                setEnterSharedElementCallback(null)
                super.onSharedElementStart(
                    sharedElementNames,
                    sharedElements,
                    sharedElementSnapshots
                )
            }
        })
    }

    private fun loadSpellSvg(@DrawableRes pathId: Int) = with(binding.spellImage) {
        // Needs the gesture drawable already set on spellImage; showSpellProgress sets it just
        // before calling this. A landscape bitmap matches the constraint in width and wraps in
        // height, and a portrait one does the reverse. A square one matches in width and wraps in
        // height.
        val defaultBitmap = drawable.toBitmap()
        layoutParams.apply {
            width = if (defaultBitmap.width >= defaultBitmap.height) {
                0 // Match constraint
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
            height = if (defaultBitmap.width < defaultBitmap.height) {
                0 // Match constraint
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        // Stays 0 if the SVG has no size or the view has not been measured yet. In that case the
        // start point falls on the view's own x and y.
        var scale = 0f

        // Get the SVG to figure out its potentially scaled bounds.
        val svg = SvgLoader().load(resources, pathId)

        // The tracing starts at the first node of the path.
        val initialPoint = svg.path[0]

        // Runs once the image has been laid out with the new layout params, so width and height
        // are the final measured sizes.
        binding.spellImage.doOnLayout {
            val svgWidth = svg.width
            val svgHeight = svg.height
            // Fits the SVG inside the view. For example, a 600 by 400 view and a 200 by 200 SVG
            // give min(3, 2) = 2, so a MoveTo at (10, 20) becomes (x + 20, y + 40).
            if (svgWidth != null && svgHeight != null && width > 0 && height > 0) {
                scale = min(width / svgWidth, height / svgHeight)
            }

            // A start point is set only when the path begins with a MoveTo. The path must have at
            // least one node for the read above it.
            if (initialPoint is PathNode.MoveTo) {
                val initialX = x + initialPoint.x * scale
                val initialY = y + initialPoint.y * scale
                binding.canvas.apply {
                    setStartPoint(initialX, initialY)
                    setDpi(50f)
                    setPaintColor(WandR.color.colorPrimary)
                }
            }
        }
    }

    /**
     * Sets up the screen background. The patronus spell, matched by display name, uses the
     * patronus clip and every other spell uses its own payoff video. It also resolves three
     * parallax images and a thumbnail.
     */
    private fun setupBackgroundVideo() {

        val videoUri =
            if (spell.spellName != "Expecto Patronum") {
                elderAssetPackManager.getAssetUri(
                    "${spell.spellResourceName()}_video_payoff.mp4"
                )
            } else {
                patronusVideoUri
            }

        val resourceHelper = ResourceHelper

        val firstImageRes = resourceHelper.getSpellResId(requireContext(), spell, MediaType.DETAIL_BACKGROUND1)

        val secondImageRes = resourceHelper.getSpellResId(requireContext(), spell, MediaType.DETAIL_BACKGROUND2)

        val thirdImageRes = resourceHelper.getSpellResId(requireContext(), spell, MediaType.DETAIL_BACKGROUND3)

        val thumbNailRes = resourceHelper.getSpellResId(requireContext(), spell, MediaType.THUMBNAIL)

        // The spell's background colour is applied only after the transition duration, so it does
        // not change under the shared-element animation.
        lifecycleScope.launch {
            val duration: Long =
                resources.getInteger(R.integer.spelldetail_transition_duration).toLong()
            delay(duration)
            try {
                // spellBackgroundColor is expected as hex digits without the leading "#". Anything
                // Color.parseColor rejects is logged and the colour is left unchanged.
                binding.root.setBackgroundColor(Color.parseColor("#" + spell.spellBackgroundColor))
            } catch (e: Exception) {
                timber.log.Timber.e("Invalid spell color")
                timber.log.Timber.e(e)
            }
        }

        // A resource id of 0 means the image was not found. The parallax background needs all
        // three layers.
        if (firstImageRes != 0 && secondImageRes != 0 && thirdImageRes != 0) {
            binding.background.applyBackground(
                videoUri,
                firstImageRes,
                secondImageRes,
                thirdImageRes,
                parallaxEnabled = true,
                spellId = spell.spellResourceName()
            )
        } else {
            // Without all three layers, the thumbnail is shown blurred with a radius of 10 and
            // cover enabled.
            binding.background.applyBackground(
                videoUri,
                thumbNailRes,
                coverEnabled = true,
                blurRadius = 10f
            )
        }
    }

    /**
     * Binds the spell content only when both the gesture drawable and the trace path exist.
     * Otherwise the screen keeps no spell art, and wand gestures go back to the default listener.
     */
    private fun bindSpellDetails(userPoints: Int) {
        val gestureDrawableId = ResourceHelper.getSpellResId(requireContext(), spell, MediaType.GESTURE)
        val pathId = ResourceHelper.getSpellResId(requireContext(), spell, MediaType.PATH)

        // Both ids must be non-zero, because showSpellProgress loads the path SVG and sizes the
        // image from the gesture drawable.
        if (gestureDrawableId != 0 && pathId != 0) {
            showSpellProgress(pathId, gestureDrawableId, userPoints)

            binding.spellTitle.text = spell.spellName
            binding.spellPronunciation.text = spell.pronunciation
            binding.spellDescription.text = spell.description
            binding.notableUsesDescription.text = spell.notableUses

            // Hide notable uses description if we lack content.
            if (binding.notableUsesDescription.text.isEmpty()) {
                hideNotableUses()
            }

            // Selecting the preset makes the spellPreset collector widen the canvas stroke.
            if (spell.spellResourceName() == "lumos_maxima") {
                viewModel.selectSpell(SpellCastingViewModel.SpellPreset.LumosMaxima)
            }

            // Patronus gets a special pill.
            if (spell.spellResourceName() == "expecto_patronum") {
                viewModel.updatePatronusState()
            }
        }

        // Transition names are set even when the spell art is missing, so the shared elements
        // still match.
        applyTransitionNames()

        // Without a gesture drawable nothing can be traced, so tracking stops and gestures go back
        // to the default listener.
        if (gestureDrawableId == 0) {
            castingManager.stopTracking()
            wandManager.setDefaultGestureListener()
        }

        // Lets the background's parallax follow the scroll view, through the SetParallaxUpdater
        // effect in observeStates.
        viewModel.postEffect(
            SpellCastingViewModel.ViewEffect.SetParallaxUpdater(
                updater = binding.scrollView
            )
        )
    }

    /**
     * Names are built from the spell's resource name, for example
     * "spell_book_spell_transition_lumos_maxima". Shared-element transitions pair views by name,
     * so these must equal the names on the screen that opened this one.
     */
    private fun applyTransitionNames() = with(binding) {
        spellImage.transitionName = "spell_book_spell_transition_${spell.spellResourceName()}"
        lockImage.transitionName = "spell_book_lock_transition_${spell.spellResourceName()}"
        spellTitle.transitionName = "spell_book_title_transition_${spell.spellResourceName()}"
    }

}
