/*
 * Static helper that stores an ExperienceRepository in an UnlockedSpellsFragment's
 * experienceRepository field, null included.
 */
package com.tortario.elder.ui.profile.spells;

import com.tortario.elder.experience.ExperienceRepository;

public final class UnlockedSpellsFragment_MembersInjector {
    public static void injectExperienceRepository(UnlockedSpellsFragment instance, ExperienceRepository experience) {
        instance.experienceRepository = experience;
    }
}
