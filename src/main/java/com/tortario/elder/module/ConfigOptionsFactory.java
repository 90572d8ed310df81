package com.tortario.elder.module;

import com.tortario.common.config.AppSettings;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * AppSettings comes from provideFirebaseConfig. A null return throws immediately.
 */
public final class ConfigOptionsFactory implements Provider {
    public static AppSettings provideConfigOptions(ElderModule elderModule) {
        return Preconditions.checkNotNullFromProvides(elderModule.provideFirebaseConfig());
    }
}
