/*
 * Creates a PeripheralSessionManager from a SessionStore and a Gson instance, both taken from
 * providers. get() resolves them in that order, and newInstance passes them to the constructor.
 * PeripheralDevicesService receives this type through field injection rather than through its
 * constructor.
 */
package com.tortario.peripheral;

import com.google.gson.Gson;
import com.tortario.common.session.SessionStore;

import javax.inject.Provider;

public final class PeripheralSessionManager_Factory implements Provider {
    private final Provider<SessionStore> storeProvider;
    private final Provider<Gson> gsonProvider;

    public PeripheralSessionManager_Factory(Provider<SessionStore> storeProvider, Provider<Gson> gsonProvider) {
        this.storeProvider = storeProvider;
        this.gsonProvider = gsonProvider;
    }

    public static PeripheralSessionManager_Factory create(Provider<SessionStore> storeProvider, Provider<Gson> gsonProvider) {
        return new PeripheralSessionManager_Factory(storeProvider, gsonProvider);
    }

    public static PeripheralSessionManager newInstance(SessionStore store, Gson gson) {
        return new PeripheralSessionManager(store, gson);
    }

    @Override
    public PeripheralSessionManager get() {
        // Each call builds a new manager from the store and Gson that the providers currently
        // return.
        return newInstance(storeProvider.get(), gsonProvider.get());
    }
}
