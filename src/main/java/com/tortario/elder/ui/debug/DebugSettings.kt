/*
 * Holds the app's debug toggles in one injected singleton and mirrors most of them into
 * SessionStore so that they survive restarts. Each persisted property's setter writes straight
 * through to the store under its SettingKey. init loads the stored values by assigning through
 * those same setters, so every loaded value is written back to the store at once. castingOverride
 * and enabled have no custom setter, so they start false on each new instance and are never
 * stored.
 */
package com.tortario.elder.ui.debug

import javax.inject.Singleton
import javax.inject.Inject
import com.tortario.common.session.SessionStore
import com.tortario.elder.utils.ParticleType

@Singleton
class DebugSettings @Inject constructor(val store: SessionStore) {
    var backgroundCasting: Boolean = false
        set(value) {
            field = value
            store.putBoolean(SettingKey.ENABLE_BACKGROUND_CASTING.key(), value)
        }

    var batteryPercentage: Boolean = false
        set(value) {
            field = value
            store.putBoolean(SettingKey.BATTERY_PERCENTAGE.key(), value)
        }

    var castingDebugMode: Boolean = false
        set(value) {
            field = value
            store.putBoolean(SettingKey.CASTING_DEBUG_MODE.key(), value)
        }

    var acceptLowMovement: Boolean = false
        set(value) {
            field = value
            store.putBoolean(SettingKey.ACCEPT_LOW_MOVEMENT.key(), value)
        }

    var particlesInCasting: Boolean = false
        set(value) {
            field = value
            store.putBoolean(SettingKey.PARTICLES_IN_CASTING.key(), value)
        }

    var particlesInTutorial: Boolean = false
        set(value) {
            field = value
            store.putBoolean(SettingKey.PARTICLES_IN_TUTORIAL.key(), value)
        }

    /**
     * This flag is not persisted, so it is always false right after the singleton is created.
     */
    var castingOverride: Boolean = false

    /**
     * Set by the hidden gesture on the About screen; like castingOverride it is not persisted.
     */
    var enabled: Boolean = false

    /**
     * The default is true both here and in the load in init, so offline mode stays on until it is
     * turned off explicitly.
     */
    var offlineMode: Boolean = true
        set(value) {
            field = value
            store.putBoolean(SettingKey.ENABLE_OFFLINE_MODE.key(), value)
        }

    var wandMovementSound: Boolean = false
        set(value) {
            field = value
            store.putBoolean(SettingKey.ENABLE_WAND_MOVEMENT_SOUND.key(), value)
        }

    /**
     * init always replaces the STAR_WHITE initializer with whatever getObject returns, which is
     * why the type is nullable.
     */
    var particleType: ParticleType? = ParticleType.STAR_WHITE
        set(value) {
            field = value
            store.putObject(SettingKey.PARTICLE_TYPE.key(), value)
        }

    /**
     * Every persisted property's initializer is overwritten here, so the real defaults are the
     * values passed to the store calls. Because each assignment passes through a setter, loading
     * also writes each key back to the store.
     */
    init {
        // These two reads pass no default, so the store's own fallback applies, unlike the
        // explicit defaults in the calls below.
        backgroundCasting = store.getBoolean(SettingKey.ENABLE_BACKGROUND_CASTING.key())
        batteryPercentage = store.getBoolean(SettingKey.BATTERY_PERCENTAGE.key())
        particlesInCasting = store.getBoolean(SettingKey.PARTICLES_IN_CASTING.key(), false)
        particleType = store.getObject(SettingKey.PARTICLE_TYPE.key(), ParticleType::class.java)
        castingDebugMode = store.getBoolean(SettingKey.CASTING_DEBUG_MODE.key(), false)
        acceptLowMovement = store.getBoolean(SettingKey.ACCEPT_LOW_MOVEMENT.key(), false)
        offlineMode = store.getBoolean(SettingKey.ENABLE_OFFLINE_MODE.key(), true)
        particlesInTutorial = store.getBoolean(SettingKey.PARTICLES_IN_TUTORIAL.key(), false)
        wandMovementSound = store.getBoolean(SettingKey.ENABLE_WAND_MOVEMENT_SOUND.key(), false)
    }
}
