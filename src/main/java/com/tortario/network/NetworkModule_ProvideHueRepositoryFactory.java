package com.tortario.network;

import com.tortario.common.session.SessionStore;
import com.tortario.network.hue.HueRepository;
import com.tortario.network.hue.api.HueApi;
import com.tortario.network.hue.api.HueHandler;

import dagger.internal.Preconditions;


/**
 * Returns the module's HueRepository from provideHueRepository. A null result fails here instead of
 * reaching the places it is injected.
 */
public final class NetworkModule_ProvideHueRepositoryFactory {
    public static HueRepository provideHueRepository(NetworkModule module, HueApi hueApi, SessionStore sessionStore, HueHandler hueHandler) {
        return Preconditions.checkNotNullFromProvides(module.provideHueRepository(hueApi, sessionStore, hueHandler));
    }
}
