package com.tortario.commonui.leonids.initializers;

import com.tortario.commonui.leonids.Particle;

import java.util.Random;

/**
 * Gives each particle a random rotation speed (degrees per second) from [minSpeed, maxSpeed] and a
 * random starting angle (degrees) from [minAngle, maxAngle].
 */
public class RotationInitializer implements Initializer {
    private final float minSpeed;
    private final float maxSpeed;
    private final int minAngle;
    private final int maxAngle;

    public RotationInitializer(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
    }

    @Override
    public void initParticle(Particle p, Random r) {
        p.rotationSpeed = minSpeed + r.nextFloat() * (maxSpeed - minSpeed);
        p.initialRotation = minAngle == maxAngle ? minAngle : minAngle + r.nextInt(maxAngle - minAngle);
    }
}
