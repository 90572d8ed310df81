/*
 * Picks which frame a particle draws from the time since its startTime, wrapped by the sum of the
 * frame durations.
 */
package com.tortario.commonui.leonids;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

/**
 * A particle that plays the frames of an AnimationDrawable, looping over its total duration. The
 * frames must be bitmap drawables.
 */
public class AnimationParticle extends Particle {
    private final AnimationDrawable animation;
    private final int totalDuration;

    public AnimationParticle(AnimationDrawable animation) {
        super(((BitmapDrawable) animation.getFrame(0)).getBitmap());
        this.animation = animation;
        int total = 0;
        for (int i = 0; i < animation.getNumberOfFrames(); i++) {
            total += animation.getDuration(i);
        }
        totalDuration = total;
    }

    @Override
    public boolean update(long elapsed) {
        boolean alive = super.update(elapsed);
        // A zero total would make the modulo throw, so the particle then keeps the bitmap it has.
        if (alive && totalDuration > 0) {
            // With frames of 100, 50 and 100 ms (total 250), 380 wraps to 130; minus 100 leaves
            // 30, and minus 50 gives -20, so frame 1 is drawn.
            long time = (elapsed - startTime) % totalDuration;
            for (int i = 0; i < animation.getNumberOfFrames(); i++) {
                time -= animation.getDuration(i);
                if (time < 0) {
                    Bitmap frame = ((BitmapDrawable) animation.getFrame(i)).getBitmap();
                    bitmap = frame;
                    break;
                }
            }
        }
        return alive;
    }
}
