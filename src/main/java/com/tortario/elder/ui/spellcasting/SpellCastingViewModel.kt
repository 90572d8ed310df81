/*
 * Holds the observable state of the spell-casting screen: view state, one-off effects, sound
 * events, the chosen spell preset and the patronus status. The UI publishes through postEffect,
 * postViewState and selectSpell. From construction on, the patronus status is fed from the session
 * manager's flow, collected in viewModelScope. Troubleshooting checks are forwarded to
 * CastCounter, and device orders go to the peripheral service on background coroutines.
 */
package com.tortario.elder.ui.spellcasting

import javax.inject.Inject
import android.net.Uri
import androidx.annotation.RawRes
import androidx.lifecycle.viewModelScope
import com.tortario.common.ConsumableEvent
import com.tortario.common.StateFlowViewModel
import com.tortario.commonui.parallax.ParallaxLayerLayout
import com.tortario.elder.experience.ExperienceRepository
import com.tortario.network.elder.model.ConfigSmartlamp
import com.tortario.network.elder.model.Patronus
import com.tortario.network.session.SessionManager
import com.tortario.peripheral.PeripheralDevicesService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SpellCastingViewModel @Inject constructor(
    private val peripheralDevices: PeripheralDevicesService,
    private val spellMacroHelper: MacroSelector,
    private val troubleshootingHelper: CastCounter,
    experienceRepository: ExperienceRepository,
    private val sessionManager: SessionManager
) : StateFlowViewModel() {

    /**
     * Read once at construction, so later experience changes do not update it.
     */
    val xpLevel = experienceRepository.getUserExperience().userLevel

    val effectState: StateFlow<ConsumableEvent<ViewEffect>> =
        createStateFlow(ConsumableEvent(ViewEffect.Idle))

    /**
     * Public and mutable, and written both by the session flow collector and by
     * updatePatronusState, so the last writer decides its value.
     */
    val patronusStatus = MutableStateFlow<PatronusEvent>(PatronusEvent.NoPatronus)

    /**
     * This block runs after patronusStatus is initialized, which loadPatronus writes to;
     * properties declared below it are not yet set when collection starts.
     */
    init {
        loadPatronus()
    }

    /**
     * Starts as null, so collectors see no sound until an event is published.
     */
    private val mutableSoundEvents = MutableStateFlow<ConsumableEvent<SoundEvent>?>(null)
    val soundEvents: StateFlow<ConsumableEvent<SoundEvent>?>
        get() = mutableSoundEvents.asStateFlow()

    var hasShownIntro = false

    var macroPending = false

    val viewState: StateFlow<ConsumableEvent<ViewState>> =
        createStateFlow(ConsumableEvent(ViewState.Loading))

    val spellPreset: StateFlow<SpellPreset> =
        createStateFlow(SpellPreset.Default)

    var deviceReady = false

    /**
     * A cast result (success, mishap or a quiet reset) is on screen until hasShownIntro is
     * cleared again.
     */
    fun isBusy(): Boolean = hasShownIntro

    /**
     * Casting is open until the device is marked ready, which a locked spell does.
     */
    fun isCasting(): Boolean = !deviceReady

    /**
     * The patronus spell waits for a patronus to be chosen before a cast is judged.
     */
    fun isPatronusPending(): Boolean = patronusStatus.value == PatronusEvent.NoPatronus

    fun isTroubleshootingNeeded(): Boolean = troubleshootingHelper.enabled

    /**
     * Each call starts another collector in viewModelScope, and every patronus the session emits
     * replaces the status with Changed until the ViewModel is cleared.
     */
    fun loadPatronus() {
        sessionManager.patronusFlow.onEach { patronus ->
            patronusStatus.value = PatronusEvent.Changed(patronus)
        }.launchIn(viewModelScope)
    }

    /**
     * Returns the result of advance() on the counter, so every check calls advance once.
     */
    fun isTroubleshootingActive(): Boolean {
        return troubleshootingHelper.advance()
    }

    fun setTroubleshootingEnabled(enabled: Boolean) {
        troubleshootingHelper.enabled = enabled
    }

    fun resetTroubleshooting() {
        troubleshootingHelper.reset()
    }
    /**
     * Launched in a fresh scope on Dispatchers.Default rather than viewModelScope, so this returns
     * at once and the send is not cancelled when the ViewModel is cleared.
     */
    fun sendBroadCastOrder(spellName: String) {
        CoroutineScope(Dispatchers.Default).launch {
            peripheralDevices.sendTVBroadcast(spellName)
        }
    }

    /**
     * Sends nothing for a null lamp or one with no payoff macros; otherwise the lamp config
     * recolored by MacroSelector goes to prepareSpellCast.
     */
    fun sendDevicesOrders(smartlamp: ConfigSmartlamp?) {
        CoroutineScope(Dispatchers.Default).launch {
            if (smartlamp != null) {
                if (smartlamp.macrosPayoff.isNotEmpty()) {
                    peripheralDevices.prepareSpellCast(spellMacroHelper.recolorSmartlamp(smartlamp))
                }
            }
        }
    }

    sealed class ViewEffect {
        object Idle : ViewEffect()
        data class StopVideo(val endAction: (() -> Unit)? = null) : ViewEffect()
        data class StartBlurVideo(val endAction: (() -> Unit)? = null) : ViewEffect()
        data class StartMishapVideo(val endAction: (() -> Unit)? = null) : ViewEffect()
        data class SetParallaxUpdater(val updater: ParallaxLayerLayout.TranslationUpdater) : ViewEffect()
    }

    sealed class ViewState {
        object Loading : ViewState()
        object Ready : ViewState()
        object Error : ViewState()
    }

    fun postEffect(state: ViewEffect) {
        setFlowValue(effectState, ConsumableEvent(state))
    }

    fun postViewState(state: ViewState) {
        setFlowValue(viewState, ConsumableEvent(state))
    }

    sealed class PatronusEvent {
        data class Changed(val patronus: Patronus) : PatronusEvent()
        object NoPatronus : PatronusEvent()
        object HasPatronus : PatronusEvent()
    }

    /**
     * A non-empty patronus label gives HasPatronus. An empty one gives NoPatronus, which makes
     * isPatronusPending return true. Either value replaces any Changed value the collector set.
     */
    fun updatePatronusState() {
        if (sessionManager.patronus.label.isNotEmpty()) {
            setFlowValue(patronusStatus, PatronusEvent.HasPatronus)
        } else {
            setFlowValue(patronusStatus, PatronusEvent.NoPatronus)
        }
    }

    enum class SpellPreset(
        private val id: String
    ) {
        Default("default"),
        LumosMaxima("lumos_maxima")
    }

    /**
     * The preset flow starts at Default until a spell is selected here.
     */
    fun selectSpell(spellPreset: SpellPreset) {
        setFlowValue(this.spellPreset, spellPreset)
    }

    sealed class SoundEvent {
        object Silent : SoundEvent()
        object Stop : SoundEvent()
        data class Play(@param:RawRes val soundRaw: Int) : SoundEvent()
        data class PlayHeavy(@param:RawRes val soundRaw: Int) : SoundEvent()
        data class PlayHeavyUri(val uri: Uri): SoundEvent()
    }
}
