package com.tortario.commonui.leonids.initializers;

import com.tortario.commonui.leonids.Particle;

import java.util.Random;

/**
 * Gives every particle the same velocity, in px per second. Particles move in ms, so it is stored
 * per ms: 90 px per second moves 0.09 px per ms.
 */
public class VelocityInitializer implements Initializer {
    private final float vx;
    private final float vy;

    public VelocityInitializer(float x, float y) {
        vx = x / 1000f;
        vy = y / 1000f;
    }

    @Override
    public void initParticle(Particle p, Random r) {
        p.vx = vx;
        p.vy = vy;
    }
}
