/*
 * Exposes the RoutingViewModel class-name string through Provider.get and static keyName;
 * checkNotNullFromProvides rejects null, which this constant never is.
 */
package com.tortario.elder.ui.splash;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoutingViewModelKeyProvider implements Provider {
  @Override
  public String get() {
    return keyName();
  }

  public static String keyName() {
    return Preconditions.checkNotNullFromProvides(RoutingViewModelKey.viewModelClassName());
  }
}
