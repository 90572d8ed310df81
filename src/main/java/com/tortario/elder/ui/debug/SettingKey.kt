package com.tortario.elder.ui.debug

/**
 * One debug setting: key() names it in the session store, label() is the text its switch shows.
 */
enum class SettingKey(private val label: String) {
    ENABLE_BACKGROUND_CASTING("Enable background casting"),
    BATTERY_PERCENTAGE("Show battery percentage"),
    CASTING_DEBUG_MODE("Casting debug mode"),
    ACCEPT_LOW_MOVEMENT("Accept low movement"),
    PARTICLES_IN_CASTING("Particles in casting"),
    PARTICLES_IN_TUTORIAL("Particles in tutorial"),
    ENABLE_OFFLINE_MODE("Enable offline mode"),
    ENABLE_WAND_MOVEMENT_SOUND("Enable wand movement sound"),
    PARTICLE_TYPE("Particle type");

    fun key(): String = "debug_settings_" + name.lowercase()

    fun label(): String = label
}
