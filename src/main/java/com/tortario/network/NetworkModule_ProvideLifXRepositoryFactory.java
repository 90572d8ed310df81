/*
 * Supplies a LifXRepository. get() pulls a LifXApi from its provider and passes it, with the
 * stored module, to provideLifXRepository, which forwards to NetworkModule.provideLifXRepository.
 */
package com.tortario.network;

import com.tortario.network.lifx.api.LifXApi;
import com.tortario.network.repo.LifXRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideLifXRepositoryFactory implements Provider {
    private final NetworkModule module;
    private final Provider<LifXApi> lifXApiProvider;

    public NetworkModule_ProvideLifXRepositoryFactory(NetworkModule module, Provider<LifXApi> lifXApiProvider) {
        this.module = module;
        this.lifXApiProvider = lifXApiProvider;
    }

    public static NetworkModule_ProvideLifXRepositoryFactory create(NetworkModule module, Provider<LifXApi> lifXApiProvider) {
        return new NetworkModule_ProvideLifXRepositoryFactory(module, lifXApiProvider);
    }

    public static LifXRepository provideLifXRepository(NetworkModule module, LifXApi lifXApi) {
        // A null return from the module method ends in a NullPointerException here instead of
        // reaching the injection site.
        return Preconditions.checkNotNullFromProvides(module.provideLifXRepository(lifXApi));
    }

    @Override
    public LifXRepository get() {
        // The API is looked up on every get(), so whether one LifXApi is reused depends on how its
        // provider is scoped.
        return provideLifXRepository(module, lifXApiProvider.get());
    }
}
