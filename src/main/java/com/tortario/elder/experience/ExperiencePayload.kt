/*
 * Bundles a user's experience with its XP events, which default to none.
 */
package com.tortario.elder.experience

data class ExperiencePayload(
    val userExperience: UserExperience,
    val experienceEvents: List<XpEvent> = emptyList(),
)
