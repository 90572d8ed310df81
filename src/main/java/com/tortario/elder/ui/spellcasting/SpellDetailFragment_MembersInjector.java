package com.tortario.elder.ui.spellcasting;

import com.tortario.elder.utils.ParticleEffectController;
import com.tortario.network.session.SessionManager;

public final class SpellDetailFragment_MembersInjector implements dagger.MembersInjector<SpellDetailFragment> {
    /**
     * Sets particleEffectController despite the method name. There is no null check.
     */
    public static void injectUtils(SpellDetailFragment instance, ParticleEffectController particleEffectController) {
        instance.particleEffectController = particleEffectController;
    }

    /**
     * Plain field assignment, independent of injectUtils, so call order does not matter.
     */
    public static void injectSessionManager(SpellDetailFragment instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }
}
