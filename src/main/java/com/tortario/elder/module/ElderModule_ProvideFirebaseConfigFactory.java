/*
 * Returns ElderModule's AppSettings from provideFirebaseConfig, which takes no inputs, and rejects
 * a null result with a NullPointerException.
 */
package com.tortario.elder.module;

import com.tortario.common.config.AppSettings;

import dagger.internal.Preconditions;


public final class ElderModule_ProvideFirebaseConfigFactory {
    public static AppSettings provideFirebaseConfig(ElderModule elderModule) {
        return Preconditions.checkNotNullFromProvides(elderModule.provideFirebaseConfig());
    }
}
