package com.tortario.network;

import com.tortario.common.config.AppConfig;
import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;


/**
 * Returns the module's OkHttpClient from provideElderOkHttpClient. A null result fails here instead of
 * reaching the places it is injected.
 */
public final class NetworkModule_ProvideElderOkHttpClient$network_releaseFactory {
    public static OkHttpClient provideElderOkHttpClient$network_release(NetworkModule module, AppConfig appConfig) {
        return Preconditions.checkNotNullFromProvides(module.provideElderOkHttpClient$network_release(appConfig));
    }
}
