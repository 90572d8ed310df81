/*
 * Creates a LifXInterceptor bound to a LifXSessionManager taken from the stored provider. Both
 * get() and newInstance end in the one-argument constructor.
 */
package com.tortario.network.lifx.api;

import com.tortario.network.lifx.LifXSessionManager;

import javax.inject.Provider;

public final class LifXInterceptor_Factory implements Provider {
    private final Provider<LifXSessionManager> lifXSessionManagerProvider;

    public LifXInterceptor_Factory(Provider<LifXSessionManager> lifXSessionManagerProvider) {
        this.lifXSessionManagerProvider = lifXSessionManagerProvider;
    }

    public static LifXInterceptor_Factory create(Provider<LifXSessionManager> lifXSessionManagerProvider) {
        return new LifXInterceptor_Factory(lifXSessionManagerProvider);
    }

    public static LifXInterceptor newInstance(LifXSessionManager lifXSessionManager) {
        return new LifXInterceptor(lifXSessionManager);
    }

    @Override
    public LifXInterceptor get() {
        // The session manager is requested anew each time, so interceptors from separate calls
        // share a manager only if the provider returns the same one.
        return newInstance(lifXSessionManagerProvider.get());
    }
}
