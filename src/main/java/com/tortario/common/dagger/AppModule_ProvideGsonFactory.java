package com.tortario.common.dagger;

import com.google.gson.Gson;

import javax.inject.Provider;

/**
 * Each get() delegates to the module's provideGson on the module passed at construction.
 */
public final class AppModule_ProvideGsonFactory implements Provider<Gson> {
  private final AppModule module;

  public AppModule_ProvideGsonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  /**
   * Static form lets callers supply any module instance directly.
   */
  public static Gson provideGson(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
