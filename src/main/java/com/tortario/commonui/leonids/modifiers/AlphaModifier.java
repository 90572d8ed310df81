/*
 * Derives a particle's alpha from its elapsed time on each apply call. Outside the window the
 * value is clamped to one end. Inside it, the elapsed fraction of the window passes through the
 * interpolator and blends initialValue toward finalValue, so the interpolator sets the shape of
 * the fade.
 */
package com.tortario.commonui.leonids.modifiers;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.tortario.commonui.leonids.Particle;

/**
 * Fades a particle from initialValue to finalValue (0 to 255) between startMillis and endMillis
 * of its life. Before the window the alpha is initialValue, after it finalValue.
 */
public class AlphaModifier implements Modifier {
    private final int initialValue;
    private final int finalValue;
    private final long startMillis;
    private final long endMillis;
    private final float duration;
    private final float valueIncrement;
    private final Interpolator interpolator;

    public AlphaModifier(int initialValue, int finalValue, long startMillis, long endMillis, Interpolator interpolator) {
        this.initialValue = initialValue;
        this.finalValue = finalValue;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        // Kept as a float so the division in apply yields a fraction and not an integer quotient
        // of two longs.
        this.duration = endMillis - startMillis;
        this.valueIncrement = finalValue - initialValue;
        this.interpolator = interpolator;
    }

    public AlphaModifier(int initialValue, int finalValue, long startMillis, long endMillis) {
        this(initialValue, finalValue, startMillis, endMillis, new LinearInterpolator());
    }

    @Override
    public void apply(Particle particle, long milliseconds) {
        // A time exactly equal to startMillis or endMillis takes the interpolated branch, with
        // fraction 0 or 1.
        if (milliseconds < startMillis) {
            particle.alpha = initialValue;
        } else if (milliseconds > endMillis) {
            particle.alpha = finalValue;
        } else {
            // With start 1000, end 3000 and time 2000 the fraction is 0.5; a linear fade from 255
            // to 0 gives 127.5, which the int cast truncates to 127.
            float interpolated = interpolator.getInterpolation((milliseconds - startMillis) / duration);
            particle.alpha = (int) (initialValue + valueIncrement * interpolated);
        }
    }
}
