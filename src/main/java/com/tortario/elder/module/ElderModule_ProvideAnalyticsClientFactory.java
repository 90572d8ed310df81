/*
 * Obtains the Analytics client from ElderModule.provideAnalyticsClient with the application and
 * API config, and through Dagger's checkNotNullFromProvides throws a NullPointerException instead
 * of returning null.
 */
package com.tortario.elder.module;

import android.app.Application;

import com.tortario.analytics.Analytics;
import com.tortario.common.config.ApiConfig;

import dagger.internal.Preconditions;


public final class ElderModule_ProvideAnalyticsClientFactory {
    public static Analytics provideAnalyticsClient(ElderModule elderModule, Application application, ApiConfig apiConfig) {
        return Preconditions.checkNotNullFromProvides(elderModule.provideAnalyticsClient(application, apiConfig));
    }
}
