package com.tortario.elder.experience

/**
 * A user's XP as last reported by the event service. currentLevelXp and nextLevelXp are the XP
 * thresholds of the current and the next level; nextLevelXp is 0 at the top level.
 * masteredSpells holds upper-cased spell names. Every field has a default, so a stored copy can be
 * read back without a constructor call.
 */
data class UserExperience(
    val xp: Int = 0,
    val userLevel: Int = 1,
    val masteredSpells: MutableSet<String> = HashSet(),
    val currentLevelXp: Int = 0,
    val nextLevelXp: Int = 0,
) {
    /** XP earned since the current level was reached. */
    val levelProgress: Int
        get() = xp - currentLevelXp

    /** XP between the current level and the next one. */
    val xpForLevel: Int
        get() = nextLevelXp - currentLevelXp

    companion object {
        fun empty(): UserExperience = UserExperience()
    }
}
