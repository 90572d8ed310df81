/*
 * Creates the network SessionManager over a SessionStore. get() resolves the store from the
 * provider, and newInstance calls the constructor. This is the SessionManager type that the
 * DaltonInterceptor and PeripheralDevicesService factories take as a dependency.
 */
package com.tortario.network.session;

import com.tortario.common.session.SessionStore;

import javax.inject.Provider;

public final class SessionManager_Factory implements Provider {
    private final Provider<SessionStore> keyValueStoreProvider;

    public SessionManager_Factory(Provider<SessionStore> keyValueStoreProvider) {
        this.keyValueStoreProvider = keyValueStoreProvider;
    }

    public static SessionManager_Factory create(Provider<SessionStore> keyValueStoreProvider) {
        return new SessionManager_Factory(keyValueStoreProvider);
    }

    public static SessionManager newInstance(SessionStore keyValueStore) {
        return new SessionManager(keyValueStore);
    }

    @Override
    public SessionManager get() {
        return newInstance(keyValueStoreProvider.get());
    }
}
