package com.tortario.elder.devices

import com.tortario.bluetooth.ble.message.GestureListener
import com.tortario.elder.base.WandMovementSoundManager
import com.tortario.elder.utils.SpellCaster
import com.tortario.wand.message.MacroType
import timber.log.Timber

/**
 * The wand's default gesture listener: holding the grip starts a cast, letting go ends it and
 * hands the traced path to the spell caster, which reports a recognised spell on its spell flow.
 */
open class SpellGestureHandler(
    val wandManager: WandManager,
    val castingManager: SpellCaster,
    val wandMovementSoundManager: WandMovementSoundManager
) : GestureListener {

    private var customOnGestureStartAction: (() -> Unit)? = null

    /**
     * Runs the action first on every gesture start, before the cast begins.
     */
    fun setCustomOnGestureStartAction(action: () -> Unit) {
        customOnGestureStartAction = action
    }

    override fun onGestureStart() {
        Timber.d("Gesture Start")
        customOnGestureStartAction?.invoke()
        wandManager.sendMacro(MacroType.READY_TO_CAST)
        wandManager.setWandTouchActivatedState(true)
        wandMovementSoundManager.playIfEnabled()
        wandManager.setTrackWandMovement(true)
        castingManager.startTracking()
    }

    override fun onGestureStop() {
        Timber.d("Gesture Stop")
        wandManager.setWandTouchActivatedState(false)
        wandMovementSoundManager.stopWandMovementSound()
        castingManager.castSpell()
        wandManager.setWandMovingState(false)
    }
}
