/*
 * Creates a LifXSessionManager over a SessionStore. get() fetches the store from the provider, and
 * newInstance builds the manager directly when a store is already available.
 */
package com.tortario.network.lifx;

import com.tortario.common.session.SessionStore;

import javax.inject.Provider;

public final class LifXSessionManager_Factory implements Provider {
    private final Provider<SessionStore> storeProvider;

    public LifXSessionManager_Factory(Provider<SessionStore> storeProvider) {
        this.storeProvider = storeProvider;
    }

    public static LifXSessionManager_Factory create(Provider<SessionStore> storeProvider) {
        return new LifXSessionManager_Factory(storeProvider);
    }

    public static LifXSessionManager newInstance(SessionStore store) {
        return new LifXSessionManager(store);
    }

    @Override
    public LifXSessionManager get() {
        // A new manager is built on every call.
        return newInstance(storeProvider.get());
    }
}
