/*
 * Hands the Application to ElderModule.providePatronusRepository and returns the
 * PatronusRepository it builds, after Dagger's checkNotNullFromProvides has turned a null result
 * into a NullPointerException.
 */
package com.tortario.elder.module;

import android.app.Application;

import com.tortario.network.elder.model.PatronusRepository;

import dagger.internal.Preconditions;


public final class ElderModule_ProvidePatronusRepositoryFactory {
    public static PatronusRepository providePatronusRepository(ElderModule elderModule, Application application) {
        return Preconditions.checkNotNullFromProvides(elderModule.providePatronusRepository(application));
    }
}
