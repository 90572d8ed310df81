/*
 * Derives a particle's scale from its elapsed time on each apply call. The value is held at
 * initialValue before the window and at finalValue after it. Inside the window the elapsed
 * fraction goes through the interpolator and scales the difference between the two ends, with no
 * rounding, since scale stays a float.
 */
package com.tortario.commonui.leonids.modifiers;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.tortario.commonui.leonids.Particle;

/**
 * Scales a particle from initialValue to finalValue between startMillis and endMillis of its
 * life. Before the window the scale is initialValue, after it finalValue.
 */
public class ScaleModifier implements Modifier {
    private final float initialValue;
    private final float finalValue;
    private final long startMillis;
    private final long endMillis;
    private final float duration;
    private final float valueIncrement;
    private final Interpolator interpolator;

    public ScaleModifier(float initialValue, float finalValue, long startMillis, long endMillis, Interpolator interpolator) {
        this.initialValue = initialValue;
        this.finalValue = finalValue;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        // Kept as a float so that dividing elapsed milliseconds by it gives a fraction between 0
        // and 1 across the window.
        this.duration = endMillis - startMillis;
        this.valueIncrement = finalValue - initialValue;
        this.interpolator = interpolator;
    }

    public ScaleModifier(float initialValue, float finalValue, long startMillis, long endMillis) {
        this(initialValue, finalValue, startMillis, endMillis, new LinearInterpolator());
    }

    @Override
    public void apply(Particle particle, long milliseconds) {
        // Both ends are inclusive in the interpolated branch below.
        if (milliseconds < startMillis) {
            particle.scale = initialValue;
        } else if (milliseconds > endMillis) {
            particle.scale = finalValue;
        } else {
            // With start 500, end 1500, time 750, initial 1 and final 3, a linear fraction of 0.25
            // gives 1 + 2 × 0.25 = 1.5.
            float interpolated = interpolator.getInterpolation((milliseconds - startMillis) / duration);
            particle.scale = initialValue + valueIncrement * interpolated;
        }
    }
}
