/*
 * Emits, animates and recycles a fixed pool of particles drawn by a ParticleView added to a parent
 * ViewGroup. Builder-style add* calls queue initializers, which run once per particle at emission,
 * and modifiers, which run on every update. A Timer calls update() every FRAME_INTERVAL ms on its
 * own thread, passing a fixed-step elapsed clock. Each update emits the particles owed by the emit
 * rate, advances all live particles, and returns the expired ones to the pool. The spawn rectangle
 * is kept in parent coordinates by subtracting the parent's window offset from window positions.
 */
package com.tortario.commonui.leonids;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.tortario.commonui.leonids.initializers.AccelerationInitializer;
import com.tortario.commonui.leonids.initializers.Initializer;
import com.tortario.commonui.leonids.initializers.LifetimeInitializer;
import com.tortario.commonui.leonids.initializers.PositionInitializer;
import com.tortario.commonui.leonids.initializers.RotationInitializer;
import com.tortario.commonui.leonids.initializers.ScaleInitializer;
import com.tortario.commonui.leonids.initializers.VelocityInitializer;
import com.tortario.commonui.leonids.modifiers.AlphaModifier;
import com.tortario.commonui.leonids.modifiers.Modifier;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ParticleSystem
{
    /**
     * Public and not final, so a change alters both the tick period of later-started timers and
     * the step each tick adds to mElapsed.
     */
    public static long FRAME_INTERVAL = 33; // 30 FPS

    public ParticleView mView;
    public ViewGroup mParent;
    
    /**
     * Live particles; also the lock shared by update() and detachView(), which run on different
     * threads.
     */
    public final ArrayList<Particle> mParticles;
    public ArrayList<Particle> mPool;
    public Timer mTimer;
    /**
     * Simulated clock in ms; it grows by FRAME_INTERVAL per tick, not by wall time.
     */
    public long mElapsed = 0;
    public final UpdateTask mUpdateTask = new UpdateTask(this);
    
    public float mDensity;
    public int mMaxParticles;
    public int mEmittedCount;
    /**
     * Particles per ms, set by start(); for example 60 per second is stored as 0.06.
     */
    public float mEmitRate;
    /**
     * Holds the emitDuration argument; emitParticle() passes it to setOrigin() as each new
     * particle's lifetime, and pause() sets it to -1.
     */
    public long mEmitStartTime;
    public long mInitialStartTime;
    /**
     * -1 means no stop; otherwise emission ends once the clock reaches this value.
     */
    public long mEmitStop;
    
    public List<Modifier> mModifiers;
    public List<Initializer> mInitializers;

    /**
     * Spawn rectangle in parent coordinates, filled by setSpawnPoint() or setSpawnFromView().
     */
    public int mMinX, mMaxX, mMinY, mMaxY;
    public Random mRng = new Random();
    public ValueAnimator mAnimator;
    public int[] mWindowOffset = new int[2];
    
    /**
     * Initialize a new particle system
     * @param parent The activity whose content view hosts the particles
     * @param maxParticles The max number of particles in the pool
     * @param source The drawable resource to use for the particles
     * @param emitDuration Lifetime of each particle in milliseconds
     */
    @SuppressWarnings("unused")
    public ParticleSystem(Activity parent, int maxParticles, int source, long emitDuration)
    {
        this(parent, maxParticles, source, emitDuration, android.R.id.content);
    }
    
    @SuppressWarnings("UnusedDeclaration")
    public ParticleSystem(Activity parent, int maxParticles, int source, long emitDuration, int container)
    {
        this(parent, maxParticles, parent.getResources().getDrawable(source), emitDuration, container);
    }
    
    @SuppressWarnings("UnusedDeclaration")
    public ParticleSystem(Activity parent, int maxParticles, Drawable drawable, long emitDuration, int container)
    {
        this((ViewGroup) parent.findViewById(container), maxParticles, drawable, emitDuration);
    }
    
    /**
     * Holds the system only weakly, so a scheduled timer does not keep it reachable; each run
     * draws the frame for the current clock and then advances it.
     */
    public static class UpdateTask extends TimerTask
    {
        public final WeakReference<ParticleSystem> mParticleSystem;
        
        public UpdateTask(ParticleSystem ps)
        {
            mParticleSystem = new WeakReference<>(ps);
        }
        
        @Override
        public void run()
        {
            if (mParticleSystem.get() != null)
            {
                ParticleSystem ps = mParticleSystem.get();
                ps.update(ps.mElapsed);
                ps.mElapsed += FRAME_INTERVAL;
            }
        }
    }
    
    /**
     * An AnimationDrawable gets one AnimationParticle per pool slot. Any other drawable becomes
     * one bitmap shared by every pooled Particle; a drawable that is not a BitmapDrawable is drawn
     * into a new ARGB_8888 bitmap at its intrinsic size, which must be positive for createBitmap
     * to succeed.
     */
    public ParticleSystem(ViewGroup parent, int maxParticles, Drawable drawable, long emitDuration)
    {
        this(parent, maxParticles,  emitDuration);
        if (drawable instanceof AnimationDrawable)
        {
            AnimationDrawable animation = (AnimationDrawable) drawable;
            for (int i = 0; i < mMaxParticles; i++)
            {
                mPool.add(new AnimationParticle(animation));
            }
        }
        else
        {
            Bitmap bitmap;
            if (drawable instanceof BitmapDrawable)
            {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else
            {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }

            for (int i = 0; i < mMaxParticles; i++)
            {
                mPool.add(new Particle(bitmap));
            }
        }

    }
    
    /**
     * parent must be non-null here because its context gives the density; xdpi 480 gives 3.0, so
     * scaleDp(10) returns 30 px.
     */
    public ParticleSystem(ViewGroup parent, int maxParticles, long emitDuration)
    {
        mParticles = new ArrayList<>();
        setParent(parent);
        mModifiers = new ArrayList<>();
        mInitializers = new ArrayList<>();
        mMaxParticles = maxParticles;
        mPool = new ArrayList<>();
        mEmitStartTime = emitDuration;
        mInitialStartTime = mEmitStartTime;
        mDensity = parent.getContext().getResources().getDisplayMetrics().xdpi / 160f;
    }
    
    /**
     * Set the parent view of the particle system
     * @return The ParticleSystem instance
     */
    public ParticleSystem setParent(ViewGroup parent)
    {
        mParent = parent;
        if (parent != null)
        {
            parent.getLocationInWindow(mWindowOffset);
        }

        return this;
    }
    
    /**
     * Add a modifier to the system
     */
    public ParticleSystem addModifier(Modifier mod)
    {
        mModifiers.add(mod);
        return this;
    }

    /**
     * Add an acceleration to the particles
     * @return The ParticleSystem instance
     */
    public ParticleSystem addAcceleration(float dx, float dy)
    {
        mInitializers.add(new AccelerationInitializer(dx, dy));
        return this;
    }
    
    /**
     * Add a position range, given in dp
     * @return The ParticleSystem instance
     */
    @SuppressWarnings("unused")
    public ParticleSystem addPositionRange(float minx, float maxx, float miny, float maxy)
    {
        minx = scaleDp(minx);
        maxx = scaleDp(maxx);
        miny = scaleDp(miny);
        maxy = scaleDp(maxy);

        mInitializers.add(new PositionInitializer(minx, maxx, miny, maxy));
        return this;
    }
    
    /**
     * Add a random rotation to the particles; the range is given in dp
     * @return The ParticleSystem instance
     */
    @SuppressWarnings("unused")
    public ParticleSystem addRandomRotation(float min, float max)
    {
        // The rotation range is multiplied by the density like a length, so on a 3.0 density (10,
        // 20) becomes (30, 60).
        min = scaleDp(min);
        max = scaleDp(max);

        mInitializers.add(new RotationInitializer(min, max, 0, 360));
        return this;
    }
    
    /**
     * Set the lifetime range of the particles
     * @return The ParticleSystem instance
     */
    @SuppressWarnings("unused")
    public ParticleSystem addLifetimeRange(int min, int max)
    {
        mInitializers.add(new LifetimeInitializer(min, max));
        return this;
    }
    
    /**
     * Set the velocity of the particles
     * @return The ParticleSystem instance
     */
    @SuppressWarnings("unused")
    public ParticleSystem addVelocity(float x, float y)
    {
        mInitializers.add(new VelocityInitializer(x, y));
        return this;
    }
    
    /**
     * Add a scale for the particles (will be scaled with anchor center)
     * @return The ParticleSystem instance
     */
    @SuppressWarnings("unused")
    public ParticleSystem addScale(float min, int lifetime)
    {
        mInitializers.add(new ScaleInitializer(min, min, lifetime, lifetime));
        return this;
    }
    
    /**
     * Add a fade out effect for the particles
     */
    @SuppressWarnings("unused")
    public ParticleSystem addFadeOut(long duration, Interpolator interpolator)
    {
        // The fade window ends at the particle lifetime read at call time; a 2000 ms lifetime with
        // a 500 ms duration passes the window 1500 to 2000.
        return addModifier(new AlphaModifier(255, 0, mEmitStartTime - duration,
                mEmitStartTime, interpolator));
    }
    
    /**
     * Start the particle system
     * @param emitRate Particles to emit per second
     */
    public final void start(int emitRate)
    {
        // Each call creates and adds a new ParticleView, so mParent must be set; the timer's first
        // tick runs with no delay.
        mEmittedCount = 0;
        mEmitRate = emitRate / 1000f;
        mView = new ParticleView(mParent.getContext());
        mParent.addView(mView);

        // -1 means emitting without a stop time
        mEmitStop = -1;
        mView.setParticles(mParticles);

        prefill(emitRate);

        mTimer = new Timer();
        mTimer.schedule(new UpdateTask(this), 0, FRAME_INTERVAL);
    }
    
    public void stop()
    {
        // The view is detached only when a timer exists, which start() creates.
        if (mAnimator != null && mAnimator.isRunning())
        {
            mAnimator.cancel();
        }
        if (mTimer != null)
        {
            mTimer.cancel();
            mTimer.purge();
            detachView();
        }
    }
    
    /**
     * Clearing mView under the lock makes any update still running on the timer thread return
     * early. The live particles are added back to the pool.
     */
    public final void detachView()
    {
        synchronized (mParticles)
        {
            mParent.removeView(mView);
            mView = null;
            mParent.postInvalidate();
            mPool.addAll(mParticles);
        }
    }
    
    /**
     * Set the center of emission point-like
     */
    @SuppressWarnings("UnusedDeclaration")
    public void setPoint(int x, int y)
    {
        setSpawnPoint(x, y);
    }

    /**
     * Returns early on frequency 0, which would divide by zero. With mElapsed 10000 and frequency
     * 5, total is 2 and the step 5000, giving updates at 5001 and 10001; on a fresh system
     * mElapsed is 0, so nothing runs.
     */
    public final void prefill(int frequency)
    {
        if (frequency == 0)
            return;

        // Pre-fill system
        // magic number 1000 = 1 second;
        long total = mElapsed / 1000 / frequency;
        if (total == 0)
            return;

        long stepMillis = mElapsed / total;

        for (long i = 1; i <= total; i++)
        {
            update(i * stepMillis + 1);
        }
    }

    /**
     * Emits a particle
     */
    public final void emitParticle(long startTime)
    {
        // Takes the pool's first entry, which throws if the pool is empty; update() checks this
        // before calling.
        Particle p = mPool.remove(0);
        p.reset();

        for (int i = 0; i < mInitializers.size(); i++)
        {
            mInitializers.get(i).initParticle(p, mRng);
        }

        // The centre point is picked in the spawn rectangle after the initializers have run, and
        // setOrigin() then overwrites the particle's position fields.
        int x = randomBetween(mMinX, mMaxX);
        int y = randomBetween(mMinY, mMaxY);

        p.setOrigin(mEmitStartTime, x, y);

        p.start(startTime, mModifiers);
        mParticles.add(p);
        mEmittedCount++;
    }

    /**
     * nextInt excludes its bound, so max is never returned: (10, 20) yields 10 to 19. Reversed
     * bounds are swapped, and equal bounds return that value.
     */
    public final int randomBetween(int min, int max)
    {
        if (min == max)
            return min;
        else if (min < max)
            return mRng.nextInt(max - min) + min;
        else
            return mRng.nextInt(min - max) + max;
    }

    /**
     * Update the state of the particles
     * @param now The elapsed time of the system in milliseconds
     */
    public final void update(long now)
    {
        // All particles owed by now are emitted in one burst with the same start time: at 0.06 per
        // ms and now 1000, emission continues until 60 have been emitted or the pool runs out.
        // mEmitStop 0 matches neither condition, so it blocks emission.
        synchronized (mParticles)
        {
        if (mView == null)
            return;
        while ((mEmitStop > 0 && now < mEmitStop || mEmitStop == -1) &&
               !mPool.isEmpty() && mEmittedCount < mEmitRate * now)
        {
            emitParticle(now);
        }
    
        synchronized (mParticles)
        {
            for (int i = 0; i < mParticles.size(); i++)
            {
                // Stepping i back after a removal keeps the next particle from being skipped.
                if (!mParticles.get(i).update(now))
                {
                    Particle particle = mParticles.remove(i);
                    mPool.add(particle);
                    i--;
                }
            }
        }
    
        // postInvalidate() is used because this runs on the timer thread; it queues the redraw for
        // the UI thread.
        mView.postInvalidate();
        }
    }
    
    /**
     * True only when every bit of b is set in a.
     */
    public final boolean hasFlag(int a, int b)
    {
        return (a & b) == b;
    }

    public final void setSpawnFromView(View view, int align)
    {
        int[] locationOnScreen = new int[2];
        view.getLocationInWindow(locationOnScreen);

        // LEFT and RIGHT are tested before CENTER_HORIZONTAL because their values include its bit.
        // An axis with no matching flag spans the whole view.
        if (hasFlag(align, Gravity.LEFT))
        {
            mMaxX = mMinX = locationOnScreen[0] - mWindowOffset[0];
        } else if (hasFlag(align, Gravity.RIGHT))
        {
            mMaxX = mMinX = locationOnScreen[0] + view.getWidth() - mWindowOffset[0];
        } else if (hasFlag(align, Gravity.CENTER_HORIZONTAL))
        {
            // A view at window x 200 and 100 px wide, under a parent at window x 50, gives 200 +
            // 50 - 50 = 200.
            mMaxX = mMinX = locationOnScreen[0] + view.getWidth() / 2  - mWindowOffset[0];
        } else
        {
            mMinX = locationOnScreen[0] - mWindowOffset[0];
            mMaxX = locationOnScreen[0] + view.getWidth() - mWindowOffset[0];
        }

        if (hasFlag(align, Gravity.TOP))
        {
            mMaxY = mMinY = locationOnScreen[1] - mWindowOffset[1];
        } else if (hasFlag(align, Gravity.BOTTOM))
        {
            mMaxY = mMinY = locationOnScreen[1] + view.getHeight() - mWindowOffset[1];
        } else if (hasFlag(align, Gravity.CENTER_VERTICAL))
        {
            mMaxY = mMinY = locationOnScreen[1] + view.getHeight() / 2 - mWindowOffset[1];
        } else
        {
            mMinY = locationOnScreen[1] - mWindowOffset[1];
            mMaxY = locationOnScreen[1] + view.getHeight() - mWindowOffset[1];
        }
    }

    /**
     * Start the emitter from the center of a view
     */
    public void startFromView(View view, int emitRate)
    {
        startFromViewAt(view, Gravity.CENTER, emitRate);
    }

    /**
     * Start the emitter from a view with the given alignment and emission rate
     */
    @SuppressWarnings("UnusedDeclaration")
    public void startFromViewAt(View view, int align, int emitRate)
    {
        setSpawnFromView(view, align);
        start(emitRate);
    }

    /**
     * x and y are window coordinates, converted to parent coordinates and collapsed to a single
     * point.
     */
    public final void setSpawnPoint(int x, int y)
    {
        mMinX = x - mWindowOffset[0];
        mMaxX = x - mWindowOffset[0];
        mMinY = y - mWindowOffset[1];
        mMaxY = y - mWindowOffset[1];
    }

    /**
     * Start the emitter from a point
     */
    @SuppressWarnings("UnusedDeclaration")
    public void startAtPoint(int x, int y, int emitRate)
    {
        setSpawnPoint(x, y);
        start(emitRate);
    }

    /**
     * Stop the emitter
     */
    @SuppressWarnings("unused")
    public void setEmitStop()
    {
        // Emission stops once the clock reaches the current elapsed time; live particles run out
        // their lifetimes. Called while mElapsed is still 0, it blocks emission entirely.
        mEmitStop = mElapsed;
    }

    /**
     * Pause the emitter by giving new particles no lifetime
     */
    public void pause()
    {
        // Emission still runs, but a particle emitted now has lifetime -1, so update() at delta 0
        // finds 0 > -1 and returns it to the pool before it is drawn. These particles still count
        // toward mEmittedCount.
        mEmitStartTime = -1;
    }

    /**
     * Resume the emitter with the initial particle lifetime
     */
    public void resume()
    {
        // mInitialStartTime keeps the constructor value for this restore.
        mEmitStartTime = mInitialStartTime;
    }

    public float scaleDp(float val)
    {
        return val * mDensity;
    }
}
