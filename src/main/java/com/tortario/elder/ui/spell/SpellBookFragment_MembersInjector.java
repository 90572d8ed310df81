/*
 * Three static setters, one per dependency, that write straight into a SpellBookFragment's fields.
 * They touch separate fields and share no state, so call order does not matter, and each stores
 * its argument as given, null included.
 */
package com.tortario.elder.ui.spell;

import com.tortario.elder.utils.AppResources;
import com.tortario.elder.experience.ExperienceRepository;
import com.tortario.network.session.SessionManager;

public final class SpellBookFragment_MembersInjector {
    public static void injectAppResources(SpellBookFragment instance, AppResources appResources) {
        instance.appResources = appResources;
    }

    public static void injectExperienceRepository(SpellBookFragment instance, ExperienceRepository experience) {
        instance.experienceRepository = experience;
    }

    public static void injectSessionManager(SpellBookFragment instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }
}
