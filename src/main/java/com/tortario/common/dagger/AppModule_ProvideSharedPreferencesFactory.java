package com.tortario.common.dagger;

import android.app.Application;
import android.content.SharedPreferences;

import javax.inject.Provider;

/**
 * Builds SharedPreferences from the module, using the Application supplied by appProvider.
 */
public final class AppModule_ProvideSharedPreferencesFactory implements Provider<SharedPreferences> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvideSharedPreferencesFactory(AppModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Application is fetched on each call, not stored, so only the Provider reference is held.
    return provideSharedPreferences(module, appProvider.get());
  }

  public static SharedPreferences provideSharedPreferences(AppModule instance, Application app) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences(app));
  }
}
