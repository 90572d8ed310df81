/*
 * Returns the Context that ElderModule.provideAppContext builds from the Application, throwing a
 * NullPointerException rather than passing on a null result.
 */
package com.tortario.elder.module;

import android.app.Application;
import android.content.Context;

import dagger.internal.Preconditions;


public final class ElderModule_ProvideAppContextFactory {
    public static Context provideAppContext(ElderModule elderModule, Application application) {
        return Preconditions.checkNotNullFromProvides(elderModule.provideAppContext(application));
    }
}
