package com.tortario.network;

import com.tortario.common.config.AppConfig;
import com.tortario.network.event.EventApi;
import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;


/**
 * Returns the module's EventApi from provideEventApi. A null result fails here instead of
 * reaching the places it is injected.
 */
public final class NetworkModule_ProvideEventApiFactory {
    public static EventApi provideEventApi(NetworkModule module, AppConfig appConfig, OkHttpClient okHttpClient) {
        return Preconditions.checkNotNullFromProvides(module.provideEventApi(appConfig, okHttpClient));
    }
}
