package com.tortario.commonui.leonids.initializers;

import com.tortario.commonui.leonids.Particle;

import java.util.Random;

/**
 * Gives every particle the same acceleration, in px per second squared. Particles move in ms, so
 * it is stored per ms squared.
 */
public class AccelerationInitializer implements Initializer {
    private final float ax;
    private final float ay;

    public AccelerationInitializer(float dx, float dy) {
        ax = dx / 1000000f;
        ay = dy / 1000000f;
    }

    @Override
    public void initParticle(Particle p, Random r) {
        p.ax = ax;
        p.ay = ay;
    }
}
