package com.tortario.commonui.leonids;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.List;

/**
 * Transparent overlay that draws the live particles of a ParticleSystem. The list is shared with
 * the system, which changes it on its timer thread under the same lock.
 */
public class ParticleView extends View {
    private List<Particle> particles;

    public ParticleView(Context context) {
        super(context);
    }

    public void setParticles(List<Particle> particles) {
        this.particles = particles;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (particles == null) {
            return;
        }
        synchronized (particles) {
            for (int i = 0; i < particles.size(); i++) {
                particles.get(i).draw(canvas);
            }
        }
    }
}
