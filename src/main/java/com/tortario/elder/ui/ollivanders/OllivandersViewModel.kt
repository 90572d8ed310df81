/*
 * Holds the Ollivanders screen's state: wand identity and images, audio, music, vibration,
 * brightness, wand and light states, calibration, target and progress. Each kind of state lives in
 * a flow made by the StateFlowViewModel base, and each setter just replaces that flow's value
 * through updateStateFlow. Most flows carry values wrapped in ConsumableEvent, while progressState
 * carries the raw ProgressState. updateWandInfo must run before the wand image and name fields
 * reflect the connected wand.
 */
package com.tortario.elder.ui.ollivanders

import javax.inject.Inject
import com.tortario.common.ConsumableEvent
import com.tortario.common.StateFlowViewModel
import com.tortario.elder.config.OnboardingPrefs
import com.tortario.elder.devices.WandImageHelper
import com.tortario.elder.devices.WandManager
import com.tortario.elder.devices.WandType
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber
import kotlin.math.ln

class OllivandersViewModel @Inject constructor(
  private val wandManager: WandManager,
  persistedSettings: OnboardingPrefs,
) : StateFlowViewModel() {

  /**
   * These flags and progress are plain fields with no flow, so changing them publishes nothing to
   * observers.
   */
  var wandFound: Boolean = false
  var wandReady: Boolean = false
  var calibrated: Boolean = false
  var progress: Int = 0

  /**
   * Stays 0 until updateWandInfo runs.
   */
  var wandImageResId: Int = 0
    private set
  var wandNameResId: Int = WandType.HONOURABLE.stringId
    private set
  var supportedWandImages: MutableList<Int> = mutableListOf()
    private set
  /**
   * Read once at construction from the onboarding prefs, so later pref changes do not update it.
   */
  var soundEnabled = persistedSettings.isOnboardingCompleted

  data class BackgroundMusic(
    val audioRes: Int,
    val looping: Boolean,
    val onCompleteAction: (() -> Unit)?
  )

  data class Audio(
    val audioRes: Int,
    val onCompleteAction: (() -> Unit)?
  )

  sealed class TargetWandState {
    object TargetSearching : TargetWandState()
    data class TargetWandNotFound(val failCount: Int) : TargetWandState()
    object TargetFound : TargetWandState()
  }

  /**
   * Starts at TargetSearching until setTargetState replaces it.
   */
  val targetState = createStateFlow(ConsumableEvent<TargetWandState>(TargetWandState.TargetSearching))

  /**
   * Falls back to HONOURABLE when there is no wand or it has no type. It then appends the image of
   * every supported type except the current one, in WandType.values() order.
   */
  fun updateWandInfo() {
    val wandType = wandManager.wand?.type ?: WandType.HONOURABLE
    Timber.d("WandType: $wandType")
    wandImageResId = WandImageHelper.getOllivandersWandTypeResId(wandType)
    wandNameResId = wandType.stringId

    val wandTypes = WandType.values()
    wandTypes.forEach {
      if ((it != wandType) && it.supported)
        supportedWandImages.add(
          WandImageHelper.getOllivandersWandTypeResId(it)
        )
    }
  }

  // Audio related
  val audioEvents = createStateFlow<ConsumableEvent<Audio>?>(null)
  val musicEvents = createStateFlow<ConsumableEvent<BackgroundMusic>?>(null)

  /**
   * Music loops by default. onCompleteAction is passed along inside the event for the observer to
   * run.
   */
  fun playBackgroundMusic(audioRes: Int, looping: Boolean = true, onCompleteAction: (() -> Unit)? = null) {
    updateStateFlow(musicEvents, ConsumableEvent(BackgroundMusic(audioRes, looping, onCompleteAction)))
  }

  fun playAudio(audioRes: Int, onCompleteAction: (() -> Unit)?) {
    updateStateFlow(audioEvents, ConsumableEvent(Audio(audioRes, onCompleteAction)))
  }

  // Brightness
  val brightnessLevel = createStateFlow<ConsumableEvent<Float>?>(null)

  // Vibrator
  val vibrationEvents = createStateFlow<ConsumableEvent<Int>?>(null)
  fun vibrate(value: Int) {
    updateStateFlow(vibrationEvents, ConsumableEvent(value))
  }

  // Wand States
  sealed class WandLightState {
    object Searching : WandLightState()
    object Found : WandLightState()
    object Waiting : WandLightState()
    object Stopped : WandLightState()
    object Idle : WandLightState()
  }

  sealed class CalibrationState {
    object CalibrationStarted : CalibrationState()
    object CalibrationFinished : CalibrationState()
    object CalibrationFailed : CalibrationState()
    object CalibrationIdle : CalibrationState()
  }

  /**
   * wandState and lightState are separate flows of the same type, and startSearching and
   * stopSearching change only lightState.
   */
  val wandState = createStateFlow(ConsumableEvent<WandLightState>(WandLightState.Idle))
  val lightState = createStateFlow(ConsumableEvent<WandLightState>(WandLightState.Idle))

  fun setWandState(state: WandLightState) {
    updateStateFlow(wandState, ConsumableEvent(state))
  }

  fun setLightState(state: WandLightState) {
    updateStateFlow(lightState, ConsumableEvent(state))
  }

  val calState = createStateFlow(ConsumableEvent<CalibrationState>(CalibrationState.CalibrationIdle))

  fun setCalState(calState: CalibrationState) {
    updateStateFlow(this.calState, ConsumableEvent(calState))
  }

  sealed class ProgressState {
    /**
     * action defaults to null, so Complete() carries nothing to run.
     */
    data class Complete(val action: ( () -> Unit)? = null) : ProgressState()
    object ProgressIdle : ProgressState()
  }

  /**
   * Starts at ProgressIdle.
   */
  val progressState: MutableStateFlow<ProgressState> = createStateFlow(
    ProgressState.ProgressIdle
  )

  fun setProgressState(state: ProgressState) {
    updateStateFlow(progressState, state)
  }

  fun setTargetState(state: TargetWandState) {
    updateStateFlow(targetState, ConsumableEvent(state))
  }

  fun startSearching() {
    updateStateFlow(lightState, ConsumableEvent(WandLightState.Searching))
  }

  /**
   * Clamps the input to 0..100 and maps it logarithmically to 0..1 as ln(x+1)/ln(101). So 0 gives
   * 0, 100 gives 1, and 10 gives about 2.398/4.615 ≈ 0.52, which makes low settings brighten
   * quickly.
   */
  fun setBrightness(intensity: Int) {
    val clamped = if (intensity < 0) {
      0
    } else if (intensity > 100) {
      100
    } else {
      intensity
    }
    val brightness: Double = clamped.toDouble()
    // Adding 1 keeps ln defined at 0, and dividing by ln(101) makes 100 map to exactly 1.
    val return_value = (ln(brightness + 1) / ln(101.0)).toFloat()
    updateStateFlow(brightnessLevel, ConsumableEvent(return_value))
  }

  fun stopSearching() {
    updateStateFlow(lightState, ConsumableEvent(WandLightState.Stopped))
  }

  /**
   * Acts on wandManager directly instead of publishing an event through a flow.
   */
  fun clearLights() {
    wandManager.clearWandLights()
  }
}
