/*
 * Sets a particle's x and y to uniform random points inside the configured pixel ranges, one
 * independent draw per axis.
 */
package com.tortario.commonui.leonids.initializers;

import com.tortario.commonui.leonids.Particle;

import java.util.Random;

/**
 * Puts each particle at a random point of the given px range.
 */
public class PositionInitializer implements Initializer {
    private final float minX;
    private final float maxX;
    private final float minY;
    private final float maxY;

    public PositionInitializer(float minX, float maxX, float minY, float maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    @Override
    public void initParticle(Particle p, Random r) {
        // nextFloat gives [0, 1), so with minX 10 and maxX 30 a draw of 0.5 puts x at 20, and x
        // stays below 30.
        p.x = minX + r.nextFloat() * (maxX - minX);
        p.y = minY + r.nextFloat() * (maxY - minY);
    }
}
