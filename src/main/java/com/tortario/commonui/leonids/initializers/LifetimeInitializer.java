package com.tortario.commonui.leonids.initializers;

import com.tortario.commonui.leonids.Particle;

import java.util.Random;

/**
 * Gives each particle a random lifetime in ms from [min, max].
 */
public class LifetimeInitializer implements Initializer {
    private final int min;
    private final int max;

    public LifetimeInitializer(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public void initParticle(Particle p, Random r) {
        p.lifetime = min == max ? min : min + r.nextInt(max - min);
    }
}
