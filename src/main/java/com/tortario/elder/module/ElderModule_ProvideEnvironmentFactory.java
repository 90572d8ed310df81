/*
 * Returns ElderModule's ApiConfig, which takes no inputs; a null from provideEnvironment raises a
 * NullPointerException instead of being returned.
 */
package com.tortario.elder.module;

import com.tortario.common.config.ApiConfig;

import dagger.internal.Preconditions;


public final class ElderModule_ProvideEnvironmentFactory {
    public static ApiConfig provideEnvironment(ElderModule elderModule) {
        return Preconditions.checkNotNullFromProvides(elderModule.provideEnvironment());
    }
}
