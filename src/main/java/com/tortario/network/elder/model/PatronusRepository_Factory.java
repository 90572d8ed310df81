/*
 * Creates a PatronusRepository from an Android Context. get() fetches the Context from its
 * provider and passes it to newInstance, which calls the constructor.
 */
package com.tortario.network.elder.model;

import android.content.Context;

import javax.inject.Provider;

public final class PatronusRepository_Factory implements Provider {
    private final Provider<Context> contextProvider;

    public PatronusRepository_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PatronusRepository_Factory create(Provider<Context> contextProvider) {
        return new PatronusRepository_Factory(contextProvider);
    }

    public static PatronusRepository newInstance(Context context) {
        return new PatronusRepository(context);
    }

    @Override
    public PatronusRepository get() {
        // A new repository object comes back from each get() call.
        return newInstance(contextProvider.get());
    }
}
