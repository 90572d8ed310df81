/*
 * Handles the end of a wand gesture for MCWService while the app is in the background. It casts
 * the spell, then runs the background payoff and tracks the cast through the service, or plays
 * miscast audio when no spell comes back. Finally it clears the wand's tracking and moving states.
 */
package com.tortario.elder

import com.tortario.analytics.AnalyticsLocation
import com.tortario.elder.base.WandMovementSoundManager
import com.tortario.elder.devices.SpellGestureHandler
import com.tortario.elder.devices.SpellPayoffType
import com.tortario.elder.devices.WandManager
import com.tortario.elder.utils.SpellCaster
import timber.log.Timber

class ServiceGestureHandler(private val service: MCWService, wandManager: WandManager, castingManager: SpellCaster, wandMovementSoundManager: WandMovementSoundManager)
    : SpellGestureHandler(wandManager,castingManager, wandMovementSoundManager) {

    override fun onGestureStop() {
        Timber.d("Gesture Stop")
        wandManager.setWandTouchActivatedState(false)
        // A null result from castSpell means no spell was recognised, which leads to the miscast
        // branch.
        this.castingManager.castSpell(false)?.let {
            service.spellPayoffManager.executePayoff(it, SpellPayoffType.BACKGROUND)
            service.trackCast(it, AnalyticsLocation.Default)
        } ?: run {
            service.spellPayoffManager.handleMiscastAudio()
        }
        wandManager.setTrackWandMovement(false)
        wandManager.setWandMovingState(false)
    }
}
