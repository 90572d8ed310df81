package com.tortario.network;

import com.tortario.common.config.AppConfig;
import com.tortario.common.config.DeviceInfo;
import com.tortario.network.session.SessionManager;
import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;


/**
 * Returns the module's OkHttpClient from provideDaltonHttpClient. A null result fails here instead of
 * reaching the places it is injected.
 */
public final class NetworkModule_ProvideDaltonHttpClientFactory {
    public static OkHttpClient provideDaltonHttpClient(NetworkModule module, SessionManager sessionManager, DeviceInfo deviceInfo, AppConfig appConfig) {
        return Preconditions.checkNotNullFromProvides(module.provideDaltonHttpClient(sessionManager, deviceInfo, appConfig));
    }
}
