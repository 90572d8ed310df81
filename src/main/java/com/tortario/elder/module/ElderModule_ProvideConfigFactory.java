/*
 * Builds the AppConfig from the given ApiConfig through ElderModule.provideConfig; a null result
 * raises a NullPointerException through Dagger's checkNotNullFromProvides rather than being
 * returned.
 */
package com.tortario.elder.module;

import com.tortario.common.config.AppConfig;
import com.tortario.common.config.ApiConfig;

import dagger.internal.Preconditions;


public final class ElderModule_ProvideConfigFactory {
    public static AppConfig provideConfig(ElderModule elderModule, ApiConfig apiConfig) {
        return Preconditions.checkNotNullFromProvides(elderModule.provideConfig(apiConfig));
    }
}
