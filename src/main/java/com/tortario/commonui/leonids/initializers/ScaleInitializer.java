package com.tortario.commonui.leonids.initializers;

import com.tortario.commonui.leonids.Particle;

import java.util.Random;

/**
 * Gives each particle a random scale from [minScale, maxScale] and a random lifetime in ms from
 * [minLifetime, maxLifetime].
 */
public class ScaleInitializer implements Initializer {
    private final float minScale;
    private final float maxScale;
    private final int minLifetime;
    private final int maxLifetime;

    public ScaleInitializer(float minScale, float maxScale, int minLifetime, int maxLifetime) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        this.minLifetime = minLifetime;
        this.maxLifetime = maxLifetime;
    }

    @Override
    public void initParticle(Particle p, Random r) {
        p.scale = minScale + r.nextFloat() * (maxScale - minScale);
        p.lifetime = minLifetime == maxLifetime ? minLifetime : minLifetime + r.nextInt(maxLifetime - minLifetime);
    }
}
