package com.tortario.network;

import com.tortario.common.config.AppConfig;
import com.tortario.network.dalton.api.DaltonApi;
import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;


/**
 * Returns the module's DaltonApi from provideDaltonApi. A null result fails here instead of
 * reaching the places it is injected.
 */
public final class NetworkModule_ProvideDaltonApiFactory {
    public static DaltonApi provideDaltonApi(NetworkModule module, AppConfig appConfig, OkHttpClient okHttpClient) {
        return Preconditions.checkNotNullFromProvides(module.provideDaltonApi(appConfig, okHttpClient));
    }
}
