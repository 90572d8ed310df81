package com.tortario.network;

import com.tortario.common.config.AppConfig;
import com.tortario.network.lifx.api.LifXAuthApi;
import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;


/**
 * Returns the module's LifXAuthApi from provideLifXApiAuth. A null result fails here instead of
 * reaching the places it is injected.
 */
public final class NetworkModule_ProvideLifXApiAuthFactory {
    public static LifXAuthApi provideLifXApiAuth(NetworkModule module, AppConfig appConfig, OkHttpClient okHttpClient) {
        return Preconditions.checkNotNullFromProvides(module.provideLifXApiAuth(appConfig, okHttpClient));
    }
}
