/*
 * Returns the SpellTracker that ElderModule.provideSpellTracker builds from the Application,
 * throwing a NullPointerException through checkNotNullFromProvides if that method yields null.
 */
package com.tortario.elder.module;

import android.app.Application;

import com.tortario.elderspelltracker.SpellTracker;

import dagger.internal.Preconditions;


public final class ElderModule_ProvideSpellTrackerFactory {
    public static SpellTracker provideSpellTracker(ElderModule elderModule, Application application) {
        return Preconditions.checkNotNullFromProvides(elderModule.provideSpellTracker(application));
    }
}
