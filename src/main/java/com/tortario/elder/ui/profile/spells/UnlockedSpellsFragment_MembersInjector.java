package com.tortario.elder.ui.profile.spells;

import com.tortario.elder.experience.ExperienceRepository;

public final class UnlockedSpellsFragment_MembersInjector implements dagger.MembersInjector<UnlockedSpellsFragment> {
    /**
     * Plain field assignment with no null check; a null argument leaves the field null.
     */
    public static void injectExperience(UnlockedSpellsFragment instance, ExperienceRepository experience) {
        instance.experienceRepository = experience;
    }
}
