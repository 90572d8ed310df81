package com.tortario.elder.module;

import com.tortario.common.config.ApiConfig;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Takes ApiConfig from the module's provideEnvironment. A null result throws here.
 */
public final class ConfigSourceFactory implements Provider {
    public static ApiConfig provideConfigSource(ElderModule elderModule) {
        return Preconditions.checkNotNullFromProvides(elderModule.provideEnvironment());
    }
}
