package com.tortario.commonui.leonids.initializers;

import com.tortario.commonui.leonids.Particle;

import java.util.Random;

/**
 * Sets up a particle each time it is taken from the pool, before ParticleSystem places it with
 * setOrigin. Values setOrigin writes (position and lifetime) are replaced there.
 */
public interface Initializer {
    void initParticle(Particle p, Random r);
}
