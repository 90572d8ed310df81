/*
 * Runs one round of a two-device wand duel in which a host and a client exchange messages through
 * gameManager, and each new round opens this screen again with updated round and score arguments.
 * The host drives the timing: it sends the Countdown messages, reveals the round's spell when the
 * timer animation ends, sends StartCasting, and judges the round from its own cast and the
 * client's DidCast reports. Round outcomes go through the observable didRoundEnd field. On the
 * host, that field builds and sends a RoundEnded message; then both sides play the result
 * animation, and the host either starts the next round or ends the duel. The flags duelEnded,
 * castingStarted and roundEnded block early or repeated messages. The animation jobs and the
 * colour animator are kept in fields so that a new gesture or view teardown can cancel them.
 */
package com.tortario.elder.ui.duel

import android.animation.Animator
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import coil.load
import com.airbnb.lottie.LottieAnimationView
import com.wb.goog.magiccasterwand.R
import com.tortario.analytics.AnalyticsLocation
import com.tortario.analytics.MatchParticipants
import com.tortario.analytics.WizardProfile
import com.tortario.common.extensions.applyStroke
import com.tortario.common.extensions.fadeInIfTransparent
import com.tortario.common.extensions.fadeInView
import com.tortario.common.extensions.fadeOutMaybeInvisible
import com.tortario.common.extensions.hide
import com.tortario.common.extensions.makeVisible
import com.tortario.common.extensions.runOnUiThreadSafe
import com.zalrevik.databinding.FragmentDuelBinding
import com.tortario.elder.devices.SpellGestureHandler
import com.tortario.elder.devices.SpellPayoffType
import com.tortario.elder.ui.spellcasting.ColorAnimator
import com.tortario.elder.ui.spellcasting.SpellCastingViewModel
import com.tortario.elder.utils.MediaType
import com.tortario.elder.utils.ResourceHelper
import com.tortario.elder.utils.navigateSlide
import com.tortario.multiplayer.GameManager
import com.tortario.multiplayer.model.Message.Countdown
import com.tortario.multiplayer.model.Message.DidCast
import com.tortario.multiplayer.model.Message.DuelEnded
import com.tortario.multiplayer.model.Message.RevealSpell
import com.tortario.multiplayer.model.Message.RoundEnded
import com.tortario.multiplayer.model.Message.StartCasting
import com.tortario.multiplayer.model.Message.StartRound
import com.tortario.multiplayer.toCamelCase
import com.tortario.network.elder.model.Spell
import com.tortario.utils.BlurHelper
import com.tortario.wand.message.MacroType
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import com.tortario.wand.R as WandR

/**
 * Screen for one duel round; showStartRound navigates to this same destination for the next round
 * with new arguments, so the per-round flags below start from their defaults in each new instance.
 */
class DuelFragment : HiltDuelFragmentBase<FragmentDuelBinding>(FragmentDuelBinding::inflate) {

    /**
     * Outcome passed to didRoundEnd; didRoundEnd false means a cast missed without ending the
     * round, e.g. a host miss is recorded as (false, false).
     */
    data class RoundResult(val didHostWin: Boolean, val didRoundEnd: Boolean)

    private val viewModel: DuelViewModel by activityViewModels()

    private val navArgs by navArgs<DuelFragmentArgs>()

    /**
     * Both are read once from the navigation arguments on first use; showStartRound passes the
     * updated round and score to the next instance.
     */
    private val roundNumber by lazy { navArgs.round }
    private val score by lazy { navArgs.score }

    /**
     * Runs on every assignment through setRoundResult, even with an equal value. Once roundEnded
     * is set, the callback does nothing, so a late DidCast or a repeated RoundEnded cannot score
     * the round twice. Only the host builds the RoundEnded message; on the client the callback
     * only silences the wand.
     */
    private var didRoundEnd: RoundResult? by Delegates.observable(null) { _, _, roundResult ->
        if (roundEnded) return@observable

        // silence wand gestures once the round has ended
        if (roundResult != null && roundResult.didRoundEnd) {
            // Swapping in the silent listener keeps further gestures away from gestureHandler, so
            // no more casts are judged this round.
            wandManager.setCustomGestureListener(wandManager.silentGestureListener)
        }

        // If the host player detects the server(client) response has come in or they have
        // responded (round end condition), we can process the end of the round
        if (viewModel.isHost && roundResult != null && roundResult.didRoundEnd && !duelEnded) {
            // Set before sending, so any later assignment returns at the top guard.
            roundEnded = true
            val spellName = spell.spellName.toCamelCase()

            // Add the spell name to the winner's list
            val roundScore = if (roundResult.didHostWin) {
                // The winner's list is appended in place by apply, and copy keeps that list.
                // Example: server holds one name and client none; a host win gives server two
                // names, so the next round's score card shows 2 to 0 on the host.
                score.copy(server = score.server.apply { add(spellName) })
            } else {
                score.copy(client = score.client.apply { add(spellName) })
            }

            // Carries the round number, updated score, winner flag and camel-cased spell name to
            // the client, which runs the same handleRoundEnded path.
            val roundEndedMessage = RoundEnded(roundNumber, roundScore, roundResult.didHostWin, spellName)

            gameManager.sendMessage(roundEndedMessage)

            // Handle the end of the round locally as well
            handleRoundEnded(roundEndedMessage)
        }
    }

    /**
     * Sends one analytics event per round screen, under a different event name on the client,
     * describing both players by level, wand type and house as strings; isRematch is taken from
     * viewModel.isRoundEnded.
     */
    private fun trackDuelStarted() {
        val eventMessage = if (viewModel.isHost) "Duel Started" else "Duel Started on Client"

        val matchParticipants = MatchParticipants(
            isRematch = viewModel.isRoundEnded,
            host = WizardProfile(
                level = viewModel.serverPlayer.level.toString(),
                wandType = viewModel.serverPlayer.wandType.toString(),
                house = viewModel.serverPlayer.house.toString()
            ),
            client = WizardProfile(
                level = viewModel.clientPlayer.level.toString(),
                wandType = viewModel.clientPlayer.wandType.toString(),
                house = viewModel.clientPlayer.house.toString()
            )
        )

        analyticsHelper.track(eventMessage, matchParticipants)
    }

    /**
     * Red glow sequence: the glow fades in over 1000 ms while the spell image tint starts moving
     * from white to red, the delay holds it, then the glow fades out over 1000 ms.
     */
    private suspend fun animateMishap() {
        binding.spellImage.mishapGlow.setImageDrawable(
            ResourcesCompat.getDrawable(resources, R.drawable.radial_glow_red, requireContext().theme)
        )
        binding.spellImage.mishapGlow.fadeInView(duration = 1000L)
        // animateTint only starts a 1000 ms animator and returns, so the delay below is what waits
        // for the tint to reach red.
        animateTint(
            startColor = WandR.color.white,
            endColor = WandR.color.spell_red,
        )
        delay(1000L)
        binding.spellImage.mishapGlow.fadeOutMaybeInvisible(
            duration = 1000L
        )
    }

    /**
     * Set only in onSpellSelected; onCastFinished returns early while it is uninitialized, because
     * a gesture can stop before any spell has been revealed.
     */
    private lateinit var spell: Spell

    /**
     * Kept so cleanUpDuel and cancelJobs can cancel a running result animation; each job sets its
     * own field back to null when it finishes.
     */
    private var spellMishapJob: Job? = null
    private var spellSuccessJob: Job? = null
    private var colorAnimator: ColorAnimator? = null

    // used to track the current logic state
    private var duelEnded: Boolean = false
    /**
     * Set by beginCasting; until then the client drops StartRound and the host drops DidCast.
     */
    private var castingStarted: Boolean = false
    /**
     * Set when the host scores a round and cleared by startRoundCountdown; the client never sets
     * it.
     */
    private var roundEnded: Boolean = false

    private var roundCountdownJob: Job? = null
    private var roundEndJob: Job? = null

    /**
     * Installed as the wand's gesture listener by beginCasting; both callbacks run on the UI
     * thread because they touch views and fragment state.
     */
    private val gestureHandler by lazy {
        object: SpellGestureHandler(
            wandManager,
            castingManager,
            wandMovementSoundManager
        ) {
            override fun onGestureStart() {
                // reset animation
                runOnUiThreadSafe {
                    super.onGestureStart()
                    // A new gesture interrupts a result animation still on screen: when
                    // hasShownIntro is true and no macro is pending, cleanUpDuel resets the spell
                    // image before the new cast.
                    if (!spellCastingViewModel.macroPending && spellCastingViewModel.hasShownIntro) {
                        cleanUpDuel()
                    }
                }
            }

            /**
             * Turns off wand touch, movement tracking and moving state, then judges the finished
             * gesture.
             */
            override fun onGestureStop() {
                runOnUiThreadSafe {
                    Timber.d("Gesture Stop")
                    wandManager.setWandTouchActivatedState(false)
                    wandManager.setTrackWandMovement(false)
                    wandManager.setWandMovingState(false)
                    onCastFinished()
                }
            }
        }
    }

//region Spell Execution Functions
    private fun playSpellPayoff(success: Boolean) {
        // A match plays the spell's duel payoff; a miss plays only the miscast audio.
        when {
            success -> spellPayoffManager.executePayoff(spell, SpellPayoffType.DUEL)
            else -> spellPayoffManager.handleMiscastAudio()
        }
    }

    /**
     * Plays the sound, then either the success animation or the mishap. On the first miss while
     * hasShownIntro is false, it also posts the Error view state and sends the generic error macro
     * to the wand; the mishap job clears hasShownIntro again when it completes.
     */
    private fun handleCastResult(success: Boolean) {
        playSpellPayoff(success)
        if (success) beginSpellSuccess() else {
            if (!spellCastingViewModel.hasShownIntro) {
                spellCastingViewModel.hasShownIntro = true
                spellCastingViewModel.postViewState(SpellCastingViewModel.ViewState.Error)
                wandManager.sendMacro(MacroType.GENERIC_ERROR)
            }
            startSpellMishapJob()
        }
    }

    /**
     * On the host, a match ends the round as a host win, and a miss is recorded as (false, false),
     * which ends nothing. On the client, the result goes to the host as DidCast for it to decide.
     * A miss plays the mishap locally at once on both sides; a match waits for the round result
     * before anything is shown.
     */
    private fun onCastFinished() {
        if (!::spell.isInitialized) return
        val success = castingManager.matchesSpell(spell)
        if (success) {
            if (viewModel.isHost) {
                setRoundResult(RoundResult(
                    didHostWin = true,
                    didRoundEnd = true
                ))
            } else {
                gameManager.sendMessage(
                    DidCast(
                        spell = spell.spellName.toCamelCase(),
                        success = true
                    )
                )
            }
        } else {
            handleCastResult(false)
            if (viewModel.isHost) {
                setRoundResult(RoundResult(
                    didHostWin = false,
                    didRoundEnd = false
                ))
            } else {
                gameManager.sendMessage(
                    DidCast(
                        spell = spell.spellName.toCamelCase(),
                        success = false
                    )
                )
            }
        }
    }

    private fun beginCasting() {
        // Installs gestureHandler on the wand, and the flag then opens the gates in the message
        // observers.
        setGestureListener()
        castingStarted = true
    }

    /**
     * Runs the red glow, tints back to white, then restarts the animated spell drawable so the
     * player can try again.
     */
    private fun startSpellMishapJob() {
        spellMishapJob = lifecycleScope.launch {
            animateMishap()
            // Replaces colorAnimator with this red-to-white animator, so resetAnimations releases
            // only this newest one.
            animateTint(
                startColor = WandR.color.spell_red,
                endColor = WandR.color.white
            )
            val animatedDrawable = binding.spellImage.animatedSpell
            animatedDrawable.fadeInIfTransparent()
            animatedDrawable.start()
            // Clearing hasShownIntro lets the next miss post the Error state and macro again.
            spellCastingViewModel.hasShownIntro = false
            spellMishapJob = null
        }
    }

    /**
     * Plays the success Lottie animation and shows a blurred copy of the gesture image behind it.
     */
    private fun beginSpellSuccess() {
        spellSuccessJob = lifecycleScope.launch {
            val spellView = binding.spellImage.spellSuccessAnimation
            spellView.playAnimation()
            val blurImageView = binding.spellImage.spellBlurImage
            blurImageView.makeVisible()
            BlurHelper.blurImageView(blurImageView, requireContext(), 2.0f)
            spellCastingViewModel.hasShownIntro = false
            spellSuccessJob = null
        }
    }

    private fun cleanUpDuel() {
        // Read before cancelJobs clears the field. If a mishap was cut short, its closing steps
        // never ran, so the animated spell restart and the hasShownIntro reset are repeated below.
        // cancelJobs here also stops the countdown and round-end jobs.
        val mishapCut = spellMishapJob != null
        resetAnimations()
        cancelJobs()
        soundFxHelper.stopPlayback()
        if (mishapCut) {
            val animatedDrawable = binding.spellImage.animatedSpell
            animatedDrawable.fadeInIfTransparent()
            animatedDrawable.start()
            spellCastingViewModel.hasShownIntro = false
        }
    }

    /**
     * Cancels every tracked job and nulls the fields, so a later cleanUpDuel sees no mishap
     * running.
     */
    private fun cancelJobs() {
        spellMishapJob?.cancel()
        spellSuccessJob?.cancel()
        roundCountdownJob?.cancel()
        roundEndJob?.cancel()
        spellMishapJob = null
        spellSuccessJob = null
        roundCountdownJob = null
        roundEndJob = null
    }
//endregion Spell Execution Functions

//region Round Results Functions
    private fun handleDuelEnded(duelEnded: DuelEnded) {
        // Marks the duel as over, so the didRoundEnd callback and a repeated DuelEnded do nothing,
        // then slides to the result screen with the final score and winner.
        this.duelEnded = true

        val action = DuelFragmentDirections.toDuelResultFragment(
            score = duelEnded.score,
            didHostWin = duelEnded.isHostWinner
        )

        navigateSlide(action)
    }

    /**
     * Runs on both sides: it records the cast if this device won and plays the result animation.
     * Only after that animation ends does the host ask viewModel.getRoundResult whether to
     * continue or finish. The host sends each message, waits 100 ms, then acts on it locally, so
     * the client gets it first.
     */
    private fun handleRoundEnded(roundEnded: RoundEnded) {
        userExperienceUpdate(roundEnded.isHostWinner)
        playRoundResult(roundEnded.isHostWinner) {
            if (viewModel.isHost) {
                roundEndJob = lifecycleScope.launch {
                    // Any other result leaves the screen as it is.
                    when (val roundResult = viewModel.getRoundResult(roundEnded.score, roundNumber)) {
                        is DuelViewModel.RoundResult.DuelContinue -> {
                            delay(1000L)
                            gameManager.sendMessage(roundResult.startRoundMessage)

                            // Short pause before starting the next round locally
                            delay(100)
                            showStartRound(roundResult.startRoundMessage)
                        }
                        is DuelViewModel.RoundResult.DuelWin -> {
                            delay(1000L)
                            gameManager.sendMessage(roundResult.duelEndedMessage)

                            // Short pause before ending the duel locally
                            delay(100)
                            handleDuelEnded(roundResult.duelEndedMessage)
                        }
                        else -> {}
                    }

                }
            }
        }
    }

    /**
     * win comes from viewModel.checkWinner for the host-winner flag. It picks the win or loss
     * Lottie file, is reported through castSpell, and drives handleCastResult, so a loss shows the
     * mishap and a win shows the payoff.
     */
    private fun playRoundResult(isHostWinner: Boolean, onEnd: () -> Unit) {
        val win = viewModel.checkWinner(isHostWinner)
        val resourceId = if (win) R.raw.duel_round_win else R.raw.duel_round_lost
        viewModel.castSpell(spell.spellName.toCamelCase(), win)

        with (binding.lottieRoundResult) {
            setAnimation(resourceId)
            // The next step waits for this animation to end rather than for a fixed delay; a new
            // listener is added on each call.
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    onEnd()
                }
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationStart(animation: Animator) = Unit
            })
            playAnimation()
        }

        handleCastResult(win)
    }

    /**
     * Records the cast with userExperienceViewModel only when checkWinner reports a win for this
     * flag.
     */
    private fun userExperienceUpdate(isHostWinner: Boolean) {
        val win = viewModel.checkWinner(isHostWinner)

        if (win) {
            userExperienceViewModel.trackCast(
                spell,
                AnalyticsLocation.Multiplayer
            )
        }
    }

    /**
     * Every round outcome is assigned through here, so the didRoundEnd observer always runs.
     */
    private fun setRoundResult(modifiedRoundResult: RoundResult?) {
        this.didRoundEnd = modifiedRoundResult
    }
//endregion Round Results Functions

//region Observer Functions
    private fun observeServerMessages() {
        // Client side: handles the host's messages only while the view lifecycle is at least
        // STARTED. Countdown starts the timer, RevealSpell picks the spell, StartCasting enables
        // gestures, and RoundEnded or DuelEnded run the same paths the host ran locally.
        gameManager.messagesFromServer
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                when (it) {
                    is Countdown -> hideTitleAndPlayAnimation()
                    is StartRound -> {
                        // A StartRound that arrives before this client began casting is dropped.
                        if (!castingStarted) return@onEach
                        showStartRound(it)
                    }
                    is DidCast -> {
                        // not handled by the client
                    }
                    is StartCasting -> {
                        beginCasting()
                    }
                    is RoundEnded -> {
                        // On the client this only silences the wand; the scoring part of the
                        // observer runs only on the host.
                        setRoundResult(RoundResult(
                            it.isHostWinner,
                            true
                        ))
                        handleRoundEnded(it)

                    }
                    is DuelEnded -> {
                        // Ignores a DuelEnded once the duel is already handled.
                        if (duelEnded) return@onEach
                        setRoundResult(RoundResult(
                            it.isHostWinner,
                            true
                        ))
                        handleDuelEnded(it)
                    }
                    is RevealSpell -> onSpellSelected(it.spell)
                    else -> Unit
                }
            }
            .flowOn(Dispatchers.Main)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeClientMessages() {
        // Host side: only DidCast is acted on, and only after casting started. A client success
        // becomes (didHostWin = false, didRoundEnd = true), which is a client win; a client miss
        // becomes (false, false), which leaves the round open.
        gameManager.messagesFromClient
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                when (it) {
                    is Countdown -> {
                        // not handled by the host
                    }
                    is StartRound -> {
                        // not handled by the host
                    }
                    is DidCast -> {
                        if (!castingStarted) return@onEach
                        setRoundResult(RoundResult(didHostWin = false, didRoundEnd = it.success))
                    }
                    is StartCasting -> {
                        // not handled by the host
                    }
                    is RoundEnded -> {
                        // not handled by the host
                    }
                    is DuelEnded -> {
                        // not handled by the host
                    }
                    is RevealSpell -> {
                        // not handled by the host
                    }
                    else -> Unit
                }
            }
            .flowOn(Dispatchers.Main)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Waits 1000 ms with the spell name shown, then hides it. The host sends StartCasting before
     * calling beginCasting; the client instead waits for that message before it may cast.
     */
    private fun revealSpell(spellName: String) {
        lifecycleScope.launch {
            delay(1000L)

             binding.txtSpellNameTitle.hide()
            val player = if (viewModel.isHost) {
                // start casting message to be handled first before casting begins
                gameManager.sendMessage(
                    StartCasting(
                        roundNumber,
                        spell = spellName.toCamelCase()
                    )
                )
                beginCasting()
                viewModel.serverPlayer.firstname
            } else {
                viewModel.clientPlayer.firstname
            }

            // load this spell into the spell gesture view
            val spellImageRes = ResourceHelper.getSpellResId(requireContext(), spell, MediaType.GESTURE)
            // A zero resource id is skipped, leaving the spell image area as it was.
            if (spellImageRes != 0) {
                with (binding.spellImage) {
                    spellImage.setImageDrawable(
                        AppCompatResources.getDrawable(requireContext(), spellImageRes)
                    )
                    spellBlurImage.setImageDrawable(
                        AppCompatResources.getDrawable(requireContext(), spellImageRes)
                    )
                    root.fadeInView()
                }
            }
        }
    }

    /**
     * Used by both sides: the host calls it when its timer ends, and the client calls it on
     * RevealSpell. It hides the timer, resolves spell through viewModel.findSpell and shows its
     * name before revealSpell runs.
     */
    private fun onSpellSelected(spellName: String) {
        val lottieAnimationView: LottieAnimationView = binding.lottieTimer
        if (lottieAnimationView.isVisible) { lottieAnimationView.isVisible = false }

        spell = viewModel.findSpell(spellName).also {
            binding.txtSpellNameTitle.apply {
                text = it.spellName
                makeVisible()
            }
        }

        revealSpell(spellName)
    }
//endregion Observer Functions

    private suspend fun sendCountdownMessages() {
        // Send countdown to start round
        delay(1500L)
        // Sends counts 2 and 1 at 1500 ms steps after the 3 sent by startRoundCountdown.
        gameManager.sendMessage(Countdown(roundNumber, 2))
        delay(1500L)
        gameManager.sendMessage(Countdown(roundNumber, 1))
    }

    /**
     * The isAnimating guard means only the first Countdown starts the timer on the client; later
     * counts that arrive while it runs change nothing.
     */
    private fun hideTitleAndPlayAnimation() = with(binding) {
        title.hide()
        subtitle.hide()

        lottieTimer.run {
            if (!isAnimating) {
                playAnimation()

                addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) { lottieTimer.isVisible = true }
                    override fun onAnimationRepeat(animation: Animator) = Unit
                    override fun onAnimationCancel(animation: Animator) = Unit

                    override fun onAnimationEnd(animation: Animator) {
                        // Timer animation has ended
                        // We need to send to the client what the spell is
                        lottieTimer.isVisible = false
                        // Only the host reveals the spell: it sends RevealSpell with the spell
                        // from its navigation arguments, then selects it locally 100 ms later so
                        // the client receives it first.
                        if (viewModel.isHost) {
                            val spell = navArgs.spell as Spell
                            // Send a message to the client with the selected spell name
                            gameManager.sendMessage(
                                RevealSpell(
                                    roundNumber,
                                    spell.spellName.toCamelCase()
                                )
                            )
                            lifecycleScope.launch {
                                delay(100L)
                                onSpellSelected(spell.spellName)
                            }
                        }
                    }
                })
            }
        }
    }

    private fun setGestureListener() {
        wandManager.setCustomGestureListener(gestureHandler)
    }

    /**
     * Opens the spell detail screen, passing the given views for the transition.
     */
    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        val action = DuelFragmentDirections.toSpellDetailFragment(spell)

        navigateWithTransitions(action, transitionViews)
    }

//region UI Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The roles split here: the host listens to the client and drives the countdown, while the
        // client only listens to the host.
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        trackDuelStarted()

        if (viewModel.isHost) {
            observeClientMessages()
            startRoundCountdown()
        } else {
            observeServerMessages()
        }
    }

    /**
     * The jobs run in the fragment's lifecycleScope, which outlives the view, so they and the
     * animator are stopped here before they can touch the destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cancelJobs()
        colorAnimator?.stop()
    }

    /**
     * Host timeline after launch: at 2000 ms it sends Countdown 3, at 2100 ms it starts the local
     * timer, at 3600 ms it sends 2, and at 5100 ms it sends 1.
     */
    private fun startRoundCountdown() {
        roundEnded = false

        roundCountdownJob = lifecycleScope.launch {
            // Add a delay to time to the transition from round start to countdown
            delay(2000L)
            gameManager.sendMessage(Countdown(roundNumber, 3))

            // send message to client first then start the local countdown
            delay(100)
            hideTitleAndPlayAnimation()
            sendCountdownMessages()
        }
    }

    /**
     * The local player is always on the left and the opponent on the right; each avatar is tinted
     * and stroked in that player's house colour.
     */
    private fun setupViews() = with(binding) {

        toolbar.apply {
            setRightCtaOnClickListener { handleBackPressed() }
            applyWandStatus(wandStatus)
        }

        title.text = getString(R.string.duel_title, roundNumber.toString())
        val opponentFirstname = viewModel.opponentPlayer.firstname

        subtitle.text = getString(R.string.duel_subtitle, opponentFirstname)

        txtRound.text = getString(R.string.round, roundNumber.toString())


        // House colors
        val localPlayer = viewModel.currentPlayer
        val localPlayerHouseStyle = viewModel.resolveHouseStyle(localPlayer.house)
        // Obtain house color for left side pill
        val leftPillColorResource = ContextCompat.getColor(requireContext(), localPlayerHouseStyle.houseColor)

        // Set your name and avatar (always left side)
        localName.text = getString(R.string.local_name)
        localAvatar.avatar.load(
            if (viewModel.isHost) {
                R.drawable.duel_server_avatar
            } else {
                R.drawable.duel_client_avatar
            }
        )
        localAvatar.avatar.setColorFilter(leftPillColorResource)
        localAvatar.circle.applyStroke(localPlayerHouseStyle.houseColor)

        // Set opponent name and avatar (always right side)
        val opponentPlayer = viewModel.opponentPlayer
        val opponentPlayerHouseStyle = viewModel.resolveHouseStyle(opponentPlayer.house)
        val opponentPillColorResource = ContextCompat.getColor(requireContext(), opponentPlayerHouseStyle.houseColor)

        opponentName.text = opponentPlayer.firstname

        opponentAvatar.avatar.load(
            if (viewModel.isHost) {
                R.drawable.duel_client_avatar
            } else {
                R.drawable.duel_server_avatar
            }
        )
        opponentAvatar.avatar.setColorFilter(opponentPillColorResource)
        opponentAvatar.circle.applyStroke(opponentPlayerHouseStyle.houseColor)

        // Set score card
        val localScore =
            if (viewModel.isHost) score.server.size.toString() else score.client.size.toString()
        val opponentScore =
            if (!viewModel.isHost) score.server.size.toString() else score.client.size.toString()

        scoreView.txtLocalScore.text = localScore
        scoreView.txtOpponentScore.text = opponentScore

        scoreView.localScorePill.backgroundTintList = ColorStateList.valueOf(leftPillColorResource)

        // When getHouseAdvantage returns a colour resource, that colour replaces the opponent's
        // house colour on the opponent pill.
        val houseAdvantage =
            viewModel.getHouseAdvantage(localPlayerHouseStyle.house, opponentPlayerHouseStyle.house)

        val opponentPillColor =
            houseAdvantage?.let { colorResId ->
                ColorStateList.valueOf( ContextCompat.getColor(requireContext(), colorResId) )
            } ?: ColorStateList.valueOf( opponentPillColorResource )

        scoreView.opponentScorePill.backgroundTintList = opponentPillColor
    }

    private fun showStartRound(startRound: StartRound) {
        // Rounds are 1-based, so round 3 takes shuffledSpells[2]; the client passes no spell and
        // learns it from RevealSpell.
        val spell = if (viewModel.isHost) viewModel.shuffledSpells[startRound.round - 1] else null

        val action = DuelFragmentDirections.toSelfFragment(
            round = startRound.round,
            score = startRound.score,
            spell = spell
        )

        navigateSlide(action)
    }
//endregion UI Lifecycle


    private fun animateTint(startColor: Int, endColor: Int) {
        // Resolves both colour resources and runs a 1000 ms ColorAnimator that tints the spell
        // image drawable on each frame. It returns at once, and the new animator replaces the
        // stored one.
        val startColorValue = ContextCompat.getColor(requireContext(), startColor)
        val endColorValue = ContextCompat.getColor(requireContext(), endColor)

        // Tint the spell image on every animation frame
        colorAnimator = ColorAnimator(
            fromColor = startColorValue,
            toColor = endColorValue,
            animationDuration = 1000L,
            updateListener = { animator ->
                val drawable = binding.spellImage.spellImage.drawable
                val colorValue = animator.animatedValue as Int
                drawable.setTint(colorValue)
            }
        )

        // Start the animation
        colorAnimator?.start()
    }

    /**
     * Fades the glow only if it shows, releases the current animator, and sets the tint back to
     * white so the next cast starts from a plain image.
     */
    private fun resetAnimations() {
        if (binding.spellImage.mishapGlow.alpha > 0) {
            binding.spellImage.mishapGlow.fadeOutMaybeInvisible()
        }
        colorAnimator?.release()
        binding.spellImage.spellImage.drawable.setTint(requireContext().getColor(WandR.color.white))
    }

//region Lateinits
    @Inject
    lateinit var gameManager: GameManager

//endregion Lateinits
}
