package com.tortario.common.dagger;

import com.tortario.common.session.SessionStore;
import com.tortario.common.session.SharedPreferencesSessionStore;

import javax.inject.Provider;

/**
 * Builds a SessionStore from the module, wrapping the SharedPreferences-backed store that
 * implProvider supplies.
 */
public final class AppModule_ProvideSessionStoreFactory implements Provider<SessionStore> {
  private final AppModule module;

  private final Provider<SharedPreferencesSessionStore> implProvider;

  public AppModule_ProvideSessionStoreFactory(AppModule module,
      Provider<SharedPreferencesSessionStore> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public SessionStore get() {
    // implProvider is asked on every call, so whether the wrapped store is shared depends on that
    // provider's scoping.
    return provideSessionStore(module, implProvider.get());
  }

  public static SessionStore provideSessionStore(AppModule instance,
      SharedPreferencesSessionStore impl) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSessionStore(impl));
  }
}
