/*
 * Holds the state of one pooled sprite. start() binds it to a start time and the shared modifier
 * list, setOrigin() places it, update() recomputes its motion from the time since start and runs
 * the modifiers, and draw() paints the bitmap from the result.
 */
package com.tortario.commonui.leonids;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.tortario.commonui.leonids.modifiers.Modifier;

import java.util.List;

@SuppressWarnings("unused")
public class Particle {
    public float startX; //px
    public float startY; //px
    public Bitmap bitmap;
    public Matrix matrix;
    public Paint paint;
    public float scale = 1;
    public int alpha = 255;
    public float rotation;
    public float initialRotation = 0;
    public float rotationSpeed = 0;

    public float ax;
    public float ay;
    public float vx = 0;
    public float vy = 0;

    public float x; //px
    public float y; //px

    public long startTime; //ms
    public long lifetime; //ms

    public List<Modifier> modifiers;
    /**
     * Half the bitmap size, set by setOrigin() and used by draw() as the pivot for rotation and
     * scale.
     */
    public int halfWidth;
    public int halfHeight;

    public Particle() {
        matrix = new Matrix();
        paint = new Paint();
    }

    public Particle(Bitmap bitmap) {
        this();
        this.bitmap = bitmap;
    }

    public Particle start(long startTime, List<Modifier> modifiers) {
        this.startTime = startTime;
        this.modifiers = modifiers;

        return this;
    }

    /**
     * Converts a centre point to the bitmap's top-left corner, so a 40x20 bitmap at (100, 50)
     * starts at (80, 40); bitmap must already be set.
     */
    public void setOrigin(long timeToLive, float x, float y) {
        halfWidth = bitmap.getWidth() / 2;
        halfHeight = bitmap.getHeight() / 2;

        this.startX = x - halfWidth;
        this.startY = y - halfHeight;

        this.x = startX;
        this.y = startY;

        this.lifetime = timeToLive;
    }

    /**
     * Rotation and scale pivot on the bitmap's own centre, so they must come before the
     * translation; an exception is logged and the frame goes on.
     */
    public void draw(Canvas canvas) {
        try {
            matrix.reset();
            matrix.postRotate(rotation, halfWidth, halfHeight);
            matrix.postScale(scale, scale, halfWidth, halfHeight);

            matrix.postTranslate(x, y);
            paint.setAlpha(alpha);
            canvas.drawBitmap(bitmap, matrix, paint);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * Only scale and alpha return to defaults; other fields keep earlier values unless an
     * initializer sets them.
     */
    public void reset() {
        scale = 1;
        alpha = 255;
    }

    /**
     * Returns false once more than lifetime ms have passed, which tells the caller to recycle it.
     * Speeds are per ms and rotationSpeed is degrees per second: vx 0.1 over 500 ms adds 50 px,
     * and rotationSpeed 90 over 2000 ms adds 180 degrees.
     */
    public boolean update(long elapsed) {
        long deltaTime = elapsed - startTime;
        if (deltaTime > lifetime) {
            return false;
        }

        x = startX + vx * deltaTime + ax * deltaTime * deltaTime;
        y = startY + vy * deltaTime + ay * deltaTime * deltaTime;
        rotation = initialRotation + rotationSpeed * deltaTime / 1000;

        for (int i = 0; i < modifiers.size(); i++) {
            Modifier modifier = modifiers.get(i);
            modifier.apply(this, deltaTime);
        }

        return true;
    }
}
