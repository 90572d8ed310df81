package com.tortario.elder.devices

import javax.inject.Inject
import android.content.Context
import com.tortario.common.asset.ElderAssetPackManager
import com.tortario.elder.ui.spellcasting.MacroSelector
import com.tortario.elder.utils.SoundEffectPlayer
import com.tortario.network.elder.model.Spell
import com.tortario.peripheral.PeripheralDevicesService
import com.tortario.wand.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Plays the payoff of a cast outside the spell detail screen: the spell's wand and wand box
 * macros, the TV broadcast, the smart lamp macros and the spell's payoff sound.
 */
class SpellPayoffManager @Inject constructor(
    context: Context,
    private val wandManager: WandManager,
    private val wandBoxManager: WandBoxManager,
    private val macroSelector: MacroSelector,
    private val peripheralDevicesService: PeripheralDevicesService,
    private val soundEffectPlayer: SoundEffectPlayer,
    private val elderAssetPackManager: ElderAssetPackManager
) {

    fun executePayoff(spell: Spell, payoffType: SpellPayoffType) {
        Timber.d("Executing ${payoffType.name} payoff for ${spell.spellName}")
        spell.configWand?.let(wandManager::sendMacro)
        spell.configWandbox?.let(wandBoxManager::sendMacro)
        handleSuccessAudio(spell)

        // Not tied to a screen's scope, so leaving the screen does not cancel the device orders.
        CoroutineScope(Dispatchers.Default).launch {
            peripheralDevicesService.sendTVBroadcast(spell.spellName)
            // Nothing is sent when there is no smartlamp config or its macrosPayoff list is empty.
            val smartlamp = spell.configSmartlamp
            if (smartlamp != null && smartlamp.macrosPayoff.isNotEmpty()) {
                peripheralDevicesService.prepareSpellCast(macroSelector.recolorSmartlamp(smartlamp))
            }
        }
    }

    /**
     * Plays one sound of the spell's payoff audio bank, picked at random from the spell asset
     * pack. Without such an asset the generic cast sound plays.
     */
    fun handleSuccessAudio(spell: Spell) {
        val uri = spell.audioBankPayoff.randomOrNull()?.let { elderAssetPackManager.getAssetUri(it) }
        if (uri != null) {
            soundEffectPlayer.playSoundUri(uri)
        } else {
            soundEffectPlayer.playSoundRes(R.raw.sfx_spellcast_placeholder_correct)
        }
    }

    /** Plays one of the two wand misfire sounds. */
    fun handleMiscastAudio() {
        soundEffectPlayer.playSoundRes(MISCAST_SOUNDS.random())
    }

    companion object {
        private val MISCAST_SOUNDS = listOf(
            R.raw.oc_sfx_wand_ceremony_misfire_01,
            R.raw.oc_sfx_wand_ceremony_misfire_02
        )
    }
}
