/*
 * Holds the tutorial screens' shared state, which the fragment obtains through activityViewModels
 * so that screens in one activity see the same instance. Each observable value is a state flow
 * made by StateFlowViewModel's createStateFlow. Each has an emit function that writes it through
 * setFlowValue. step and isPaused are plain fields, so changing them notifies nobody. isScreenOn
 * has no storage of its own and reads and writes the injected CastCounter's enabled flag.
 */
package com.tortario.elder.ui.tutorial

import javax.inject.Inject
import com.tortario.common.ConsumableEvent
import com.tortario.common.StateFlowViewModel
import com.tortario.elder.ui.spellcasting.CastCounter

class TutorialViewModel @Inject constructor(
    private val troubleshootingHelper: CastCounter,
) : StateFlowViewModel() {

    /**
     * A plain counter rather than a flow, so screens must read it themselves.
     */
    var step: Int = 0

    var isPaused: Boolean = false

    /**
     * Assigning this changes CastCounter.enabled directly, so the setting is shared with anything
     * else holding that CastCounter.
     */
    var isScreenOn: Boolean
        get() = troubleshootingHelper.enabled
        set(value) { troubleshootingHelper.enabled = value }

    val actionFlow = createStateFlow<ActionState>(ActionState.Idle)

    val videoStateFlow = createStateFlow<VideoState>(VideoState.Initial)

    /**
     * Declared above wandStatusFlow, but it can only run after construction, by which point the
     * flow is initialized.
     */
    fun emitWandStatus(state: WandStatus) = setFlowValue(wandStatusFlow, state)

    val wandStatusFlow = createStateFlow(WandStatus.Default)

    enum class WandStatus {
        Default,
        Activated,
        Ready,
    }

    sealed class ProgressState {
        object Pending : ProgressState()
        object Done : ProgressState()
    }

    fun emitProgressState(state: ProgressState) = setFlowValue(progressStateFlow, state)

    val progressStateFlow = createStateFlow<ProgressState>(ProgressState.Pending)

    fun emitTroubleshootStep(state: TroubleshootStep) = setFlowValue(troubleshootFlow, state)

    val troubleshootFlow = createStateFlow<TroubleshootStep>(TroubleshootStep.Start)

    enum class PlaybackState {
        DEFAULT,
        PLAY,
        STOP,
    }

    fun emitPlaybackState(state: PlaybackState) = setFlowValue(playbackFlow, state)

    val playbackFlow = createStateFlow(PlaybackState.DEFAULT)

    fun emitActionState(state: ActionState) = setFlowValue(actionFlow, state)

    fun emitProgress(progress: Int) = setFlowValue(progressFlow, ConsumableEvent(progress))

    /**
     * Null means no progress has been emitted yet; each emitProgress wraps its value in a new
     * ConsumableEvent.
     */
    val progressFlow = createStateFlow<ConsumableEvent<Int>?>(null)

    sealed class ActionState {
        // The optional callback lets a completion carry an action for the observer; the null
        // default means completion with nothing to run.
        data class Complete(val action: (() -> Unit)? = null) : ActionState()
        object Idle : ActionState()
    }

    /**
     * Initial is the only state, and it is also the flow's starting value.
     */
    sealed class VideoState {
        object Initial : VideoState()
    }

    /**
     * Troubleshooting steps and practice-cast steps share one hierarchy, so the single
     * troubleshootFlow, which starts at Start, drives both.
     */
    sealed class TroubleshootStep {
        object Start : TroubleshootStep()
        object Power : TroubleshootStep()
        object Connect : TroubleshootStep()
        object Pairing : TroubleshootStep()
        object Charge : TroubleshootStep()
        object Wand : TroubleshootStep()
        object Retry : TroubleshootStep()
        object Finish : TroubleshootStep()
        object Help : TroubleshootStep()

        // Steps of the practice cast screen (Tutorial3Fragment)
        object Hidden : TroubleshootStep()
        object Step4 : TroubleshootStep()
        object Step3 : TroubleshootStep()
        object Step2 : TroubleshootStep()
        object Step1 : TroubleshootStep()
        object TryAgain : TroubleshootStep()
        object HmTryAgain : TroubleshootStep()
        object Success : TroubleshootStep()
        object FadeOut : TroubleshootStep()
        object GestureStarted : TroubleshootStep()
        object TraceStarted : TroubleshootStep()
        object TraceFinished : TroubleshootStep()
        object ActivationAnimationEnded : TroubleshootStep()
        object LoopHalted : TroubleshootStep()
    }
}
