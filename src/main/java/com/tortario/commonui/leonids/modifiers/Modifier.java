package com.tortario.commonui.leonids.modifiers;

import com.tortario.commonui.leonids.Particle;

/**
 * Changes a live particle on every update, after its position and rotation are computed.
 */
public interface Modifier {
    /**
     * @param milliseconds time since the particle was emitted
     */
    void apply(Particle particle, long milliseconds);
}
