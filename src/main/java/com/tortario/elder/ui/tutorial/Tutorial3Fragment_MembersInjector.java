/*
 * Single static setter that writes the given ParticleEffectController into a Tutorial3Fragment's
 * particleHelper field, unchecked.
 */
package com.tortario.elder.ui.tutorial;

import com.tortario.elder.utils.ParticleEffectController;

public final class Tutorial3Fragment_MembersInjector {
    public static void injectParticleHelper(Tutorial3Fragment instance,
            ParticleEffectController particleHelper) {
        instance.particleHelper = particleHelper;
    }
}
