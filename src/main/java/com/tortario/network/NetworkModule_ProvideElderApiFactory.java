package com.tortario.network;

import com.tortario.common.config.AppConfig;
import com.tortario.network.elder.api.ElderApi;
import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;


/**
 * Returns the module's ElderApi from provideElderApi. A null result fails here instead of
 * reaching the places it is injected.
 */
public final class NetworkModule_ProvideElderApiFactory {
    public static ElderApi provideElderApi(NetworkModule module, AppConfig appConfig, OkHttpClient okHttpClient) {
        return Preconditions.checkNotNullFromProvides(module.provideElderApi(appConfig, okHttpClient));
    }
}
