/*
 * Builds a new BonjourHelper on every get() call from the Application its stored provider returns;
 * newInstance does the same for a caller that already holds an Application.
 */
package com.tortario.multiplayer.bonjour;

import android.app.Application;

import javax.inject.Provider;

public final class BonjourHelper_Factory implements Provider {
  private final Provider<Application> appProvider;

  public BonjourHelper_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public BonjourHelper get() {
    return newInstance(appProvider.get());
  }

  public static BonjourHelper_Factory create(Provider<Application> appProvider) {
    return new BonjourHelper_Factory(appProvider);
  }

  public static BonjourHelper newInstance(Application app) {
    return new BonjourHelper(app);
  }
}
