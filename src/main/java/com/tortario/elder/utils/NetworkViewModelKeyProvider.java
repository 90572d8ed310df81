/*
 * Exposes the NetworkViewModel class-name string through Provider.get and static keyName;
 * checkNotNullFromProvides rejects null, which this constant never is.
 */
package com.tortario.elder.utils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkViewModelKeyProvider implements Provider {
  @Override
  public String get() {
    return keyName();
  }

  public static String keyName() {
    return Preconditions.checkNotNullFromProvides(NetworkViewModelKey.viewModelClassName());
  }
}
