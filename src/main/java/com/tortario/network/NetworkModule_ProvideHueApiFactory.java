package com.tortario.network;

import com.tortario.network.hue.HueBridgeSessionManager;
import com.tortario.network.hue.api.HueApi;

import dagger.internal.Preconditions;


/**
 * Returns the module's HueApi from provideHueApi. A null result fails here instead of
 * reaching the places it is injected.
 */
public final class NetworkModule_ProvideHueApiFactory {
    public static HueApi provideHueApi(NetworkModule module, HueBridgeSessionManager hueBridgeSessionManager) {
        return Preconditions.checkNotNullFromProvides(module.provideHueApi(hueBridgeSessionManager));
    }
}
