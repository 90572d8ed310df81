/*
 * Creates LifXAuthRepositoryImpl straight from a LifXAuthApi, unlike
 * NetworkModule_ProvideLifXAuthRepositoryFactory, which goes through the module method and a null
 * check. get() resolves the API on each call and builds a new repository.
 */
package com.tortario.network.lifx;

import com.tortario.network.lifx.api.LifXAuthApi;

import javax.inject.Provider;

public final class LifXAuthRepositoryImpl_Factory implements Provider {
    private final Provider<LifXAuthApi> lifXApiAuthProvider;

    public LifXAuthRepositoryImpl_Factory(Provider<LifXAuthApi> lifXApiAuthProvider) {
        this.lifXApiAuthProvider = lifXApiAuthProvider;
    }

    public static LifXAuthRepositoryImpl_Factory create(Provider<LifXAuthApi> lifXApiAuthProvider) {
        return new LifXAuthRepositoryImpl_Factory(lifXApiAuthProvider);
    }

    public static LifXAuthRepositoryImpl newInstance(LifXAuthApi lifXApiAuth) {
        return new LifXAuthRepositoryImpl(lifXApiAuth);
    }

    @Override
    public LifXAuthRepositoryImpl get() {
        return newInstance(lifXApiAuthProvider.get());
    }
}
