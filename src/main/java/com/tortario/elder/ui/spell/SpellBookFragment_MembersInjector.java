package com.tortario.elder.ui.spell;

import com.tortario.elder.utils.AppUtils;
import com.tortario.elder.experience.ExperienceRepository;
import com.tortario.network.session.SessionManager;

public final class SpellBookFragment_MembersInjector implements dagger.MembersInjector<SpellBookFragment> {
    /**
     * Each setter is a plain field assignment with no null check; a null argument leaves that
     * field null.
     */
    public static void injectUtils(SpellBookFragment instance, AppUtils appResources) {
        instance.appUtils = appResources;
    }

    /**
     * Independent of the other setters, so call order does not matter.
     */
    public static void injectExperience(SpellBookFragment instance, ExperienceRepository experience) {
        instance.experienceRepository = experience;
    }

    public static void injectSessionManager(SpellBookFragment instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }
}
