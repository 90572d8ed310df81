package com.tortario.elder.experience

/**
 * A spell's mastery progress: the casts counted so far and the casts that master it.
 */
data class SpellExperience(
    val increments: Int,
    val masteryThreshold: Int,
)
