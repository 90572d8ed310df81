package com.tortario.elder.devices

/**
 * Where a successful cast's payoff was asked for.
 */
enum class SpellPayoffType {
    /** A cast made on any wand screen of the app. */
    CAST_ANYWHERE,

    /** A cast made while MCWService runs with the app in the background. */
    BACKGROUND,

    /** A cast made in a duel round. */
    DUEL
}
