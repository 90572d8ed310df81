/*
 * Creates a HueBridgeSessionManager over a SessionStore obtained from the stored provider. Both
 * get() and newInstance end in the one-argument constructor.
 */
package com.tortario.network.hue;

import com.tortario.common.session.SessionStore;

import javax.inject.Provider;

public final class HueBridgeSessionManager_Factory implements Provider {
    private final Provider<SessionStore> storeProvider;

    public HueBridgeSessionManager_Factory(Provider<SessionStore> storeProvider) {
        this.storeProvider = storeProvider;
    }

    public static HueBridgeSessionManager_Factory create(Provider<SessionStore> storeProvider) {
        return new HueBridgeSessionManager_Factory(storeProvider);
    }

    public static HueBridgeSessionManager newInstance(SessionStore store) {
        return new HueBridgeSessionManager(store);
    }

    @Override
    public HueBridgeSessionManager get() {
        // Each call builds a new manager around whatever SessionStore the provider returns at that
        // moment.
        return newInstance(storeProvider.get());
    }
}
