/*
 * Supplies a LifXAuthRepository by passing a LifXAuthApi from its provider to
 * NetworkModule.provideLifXAuthRepository. A null result is rejected. get() resolves the API on
 * each call and hands it to the static method. That method can also be called directly with a
 * module and an API already at hand.
 */
package com.tortario.network;

import com.tortario.network.lifx.api.LifXAuthApi;
import com.tortario.network.repo.LifXAuthRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideLifXAuthRepositoryFactory implements Provider {
    private final NetworkModule module;
    private final Provider<LifXAuthApi> lifXApiAuthProvider;

    public NetworkModule_ProvideLifXAuthRepositoryFactory(NetworkModule module, Provider<LifXAuthApi> lifXApiAuthProvider) {
        this.module = module;
        this.lifXApiAuthProvider = lifXApiAuthProvider;
    }

    public static NetworkModule_ProvideLifXAuthRepositoryFactory create(NetworkModule module, Provider<LifXAuthApi> lifXApiAuthProvider) {
        return new NetworkModule_ProvideLifXAuthRepositoryFactory(module, lifXApiAuthProvider);
    }

    public static LifXAuthRepository provideLifXAuthRepository(NetworkModule module, LifXAuthApi lifXApiAuth) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so no null repository reaches the caller.
        return Preconditions.checkNotNullFromProvides(module.provideLifXAuthRepository(lifXApiAuth));
    }

    @Override
    public LifXAuthRepository get() {
        // The API is requested anew on every get(), and the module then builds the repository from
        // it.
        return provideLifXAuthRepository(module, lifXApiAuthProvider.get());
    }
}
