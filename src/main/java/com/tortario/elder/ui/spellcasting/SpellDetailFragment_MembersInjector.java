/*
 * Two static setters that assign a particle controller and a session manager to a
 * SpellDetailFragment's fields. They share no state, so call order is free, and null is stored as
 * given.
 */
package com.tortario.elder.ui.spellcasting;

import com.tortario.elder.utils.ParticleEffectController;
import com.tortario.network.session.SessionManager;

public final class SpellDetailFragment_MembersInjector {
    public static void injectParticleHelper(SpellDetailFragment instance, ParticleEffectController particleEffectController) {
        instance.particleHelper = particleEffectController;
    }

    public static void injectSessionManager(SpellDetailFragment instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }
}
