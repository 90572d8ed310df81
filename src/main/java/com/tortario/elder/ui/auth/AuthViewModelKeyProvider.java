package com.tortario.elder.ui.auth;

import javax.inject.a;

public final class AuthViewModelKeyProvider implements a {
  /**
   * Provider form of the AuthViewModel key; the name passes through d.d before returning.
   */
  public static String get() {
    return dagger.internal.d.d(AuthViewModelKey.getClassName());
  }
}
