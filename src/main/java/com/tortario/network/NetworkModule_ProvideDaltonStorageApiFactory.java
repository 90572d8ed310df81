package com.tortario.network;

import com.tortario.common.config.AppConfig;
import com.tortario.network.dalton.api.DaltonStateStorageApi;
import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;


/**
 * Returns the module's DaltonStateStorageApi from provideDaltonStorageApi. A null result fails here instead of
 * reaching the places it is injected.
 */
public final class NetworkModule_ProvideDaltonStorageApiFactory {
    public static DaltonStateStorageApi provideDaltonStorageApi(NetworkModule module, AppConfig appConfig, OkHttpClient okHttpClient) {
        return Preconditions.checkNotNullFromProvides(module.provideDaltonStorageApi(appConfig, okHttpClient));
    }
}
