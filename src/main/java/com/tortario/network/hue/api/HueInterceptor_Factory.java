/*
 * Creates a HueInterceptor tied to a HueBridgeSessionManager. get() takes the manager from its
 * provider, and newInstance passes it to the constructor.
 */
package com.tortario.network.hue.api;

import com.tortario.network.hue.HueBridgeSessionManager;

import javax.inject.Provider;

public final class HueInterceptor_Factory implements Provider {
    private final Provider<HueBridgeSessionManager> hueBridgeSessionManagerProvider;

    public HueInterceptor_Factory(Provider<HueBridgeSessionManager> hueBridgeSessionManagerProvider) {
        this.hueBridgeSessionManagerProvider = hueBridgeSessionManagerProvider;
    }

    public static HueInterceptor_Factory create(Provider<HueBridgeSessionManager> hueBridgeSessionManagerProvider) {
        return new HueInterceptor_Factory(hueBridgeSessionManagerProvider);
    }

    public static HueInterceptor newInstance(HueBridgeSessionManager hueBridgeSessionManager) {
        return new HueInterceptor(hueBridgeSessionManager);
    }

    @Override
    public HueInterceptor get() {
        // The interceptor and manager are linked only through this constructor argument. Each call
        // returns a new interceptor, paired with whatever manager the provider supplies.
        return newInstance(hueBridgeSessionManagerProvider.get());
    }
}
