package com.tortario.network;

import com.tortario.common.config.AppConfig;
import com.tortario.network.lifx.LifXSessionManager;
import com.tortario.network.lifx.api.LifXApi;

import dagger.internal.Preconditions;


/**
 * Returns the module's LifXApi from provideLifXApi. A null result fails here instead of
 * reaching the places it is injected.
 */
public final class NetworkModule_ProvideLifXApiFactory {
    public static LifXApi provideLifXApi(NetworkModule module, AppConfig appConfig, LifXSessionManager lifXSessionManager) {
        return Preconditions.checkNotNullFromProvides(module.provideLifXApi(appConfig, lifXSessionManager));
    }
}
