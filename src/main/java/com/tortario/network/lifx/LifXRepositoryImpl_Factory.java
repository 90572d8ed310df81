/*
 * Creates LifXRepositoryImpl by calling its constructor with a LifXApi, with no module method or
 * null check in between. get() resolves the API and builds a new repository on each call.
 */
package com.tortario.network.lifx;

import com.tortario.network.lifx.api.LifXApi;

import javax.inject.Provider;

public final class LifXRepositoryImpl_Factory implements Provider {
    private final Provider<LifXApi> lifXApiProvider;

    public LifXRepositoryImpl_Factory(Provider<LifXApi> lifXApiProvider) {
        this.lifXApiProvider = lifXApiProvider;
    }

    public static LifXRepositoryImpl_Factory create(Provider<LifXApi> lifXApiProvider) {
        return new LifXRepositoryImpl_Factory(lifXApiProvider);
    }

    public static LifXRepositoryImpl newInstance(LifXApi lifXApi) {
        return new LifXRepositoryImpl(lifXApi);
    }

    @Override
    public LifXRepositoryImpl get() {
        return newInstance(lifXApiProvider.get());
    }
}
