package com.tortario.elder.module;

import android.app.Application;
import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Yields the module's application Context. A null from the module throws at this point.
 */
public final class ContextFactory implements Provider {
    public static Context provideContext(ElderModule elderModule, Application application) {
        return Preconditions.checkNotNullFromProvides(elderModule.provideAppContext(application));
    }
}
