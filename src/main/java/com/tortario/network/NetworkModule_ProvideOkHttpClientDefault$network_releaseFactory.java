/*
 * Yields the module's default OkHttpClient through the Provider interface, needing only the
 * NetworkModule stored at construction.
 */
package com.tortario.network;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientDefault$network_releaseFactory implements Provider {
    private final NetworkModule module;

    public NetworkModule_ProvideOkHttpClientDefault$network_releaseFactory(NetworkModule module) {
        this.module = module;
    }

    public static NetworkModule_ProvideOkHttpClientDefault$network_releaseFactory create(NetworkModule module) {
        return new NetworkModule_ProvideOkHttpClientDefault$network_releaseFactory(module);
    }

    public static OkHttpClient provideOkHttpClientDefault$network_release(NetworkModule module) {
        // A null return from provideOkHttpClientDefault$network_release becomes a
        // NullPointerException instead of a null client.
        return Preconditions.checkNotNullFromProvides(module.provideOkHttpClientDefault$network_release());
    }

    @Override
    public OkHttpClient get() {
        // Each get() calls the module method again, so any reuse of one client has to come from
        // the module or an outer scope.
        return provideOkHttpClientDefault$network_release(this.module);
    }
}
