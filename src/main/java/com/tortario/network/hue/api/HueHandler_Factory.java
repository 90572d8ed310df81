/*
 * Creates a HueHandler from the Application object. get() resolves the Application from its
 * provider on each call, and newInstance passes it to the constructor, so each call yields a new
 * handler.
 */
package com.tortario.network.hue.api;

import android.app.Application;

import javax.inject.Provider;

public final class HueHandler_Factory implements Provider {
    private final Provider<Application> appProvider;

    public HueHandler_Factory(Provider<Application> appProvider) {
        this.appProvider = appProvider;
    }

    public static HueHandler_Factory create(Provider<Application> appProvider) {
        return new HueHandler_Factory(appProvider);
    }

    public static HueHandler newInstance(Application app) {
        return new HueHandler(app);
    }

    @Override
    public HueHandler get() {
        return newInstance(appProvider.get());
    }
}
