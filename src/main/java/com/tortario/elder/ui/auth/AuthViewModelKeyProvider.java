/*
 * Returns the AuthViewModel key after Dagger's checkNotNullFromProvides null check.
 */
package com.tortario.elder.ui.auth;

import javax.inject.Provider;

public final class AuthViewModelKeyProvider {
  public static String get() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AuthViewModelKey.getClassName());
  }
}
