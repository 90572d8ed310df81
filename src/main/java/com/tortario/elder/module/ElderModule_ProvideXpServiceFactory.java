/*
 * Supplies the ExperienceRepository by forwarding nine dependencies, among them the event and
 * Elder APIs, the session manager, the EventTokenSigner that signs event requests and the
 * XpEventProcessor, to ElderModule.provideXpService.
 */
package com.tortario.elder.module;

import com.tortario.analytics.Analytics;
import com.tortario.common.session.SessionStore;
import com.tortario.elder.analytics.ExperienceTracker;
import com.tortario.elder.ui.spell.SpellRepository;
import com.tortario.elder.experience.EventTokenSigner;
import com.tortario.elder.experience.ExperienceRepository;
import com.tortario.elder.experience.XpEventProcessor;
import com.tortario.network.elder.api.ElderApi;
import com.tortario.network.event.EventApi;
import com.tortario.network.session.SessionManager;

import dagger.internal.Preconditions;


public final class ElderModule_ProvideXpServiceFactory {
    public static ExperienceRepository provideXpService(ElderModule elderModule, EventApi eventApi, ElderApi elderApi, SessionManager sessionManager, EventTokenSigner eventTokenSigner, XpEventProcessor xpEventProcessor, SessionStore sessionStore, SpellRepository spellRepository, Analytics analytics, ExperienceTracker experienceTracker) {
        // Arguments go over in the same order as the parameters, so adding or reordering one in
        // provideXpService must be matched here; a null result throws a NullPointerException from
        // checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(elderModule.provideXpService(eventApi, elderApi, sessionManager, eventTokenSigner, xpEventProcessor, sessionStore, spellRepository, analytics, experienceTracker));
    }
}
