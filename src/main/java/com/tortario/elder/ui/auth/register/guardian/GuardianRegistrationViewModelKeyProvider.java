package com.tortario.elder.ui.auth.register.guardian;

import dagger.internal.d;

public final class GuardianRegistrationViewModelKeyProvider implements javax.inject.a {
  /**
   * Provider form of the GuardianRegistrationViewModel key; the name passes through d.d first.
   */
  public static String get() {
    return d.d(GuardianRegistrationViewModelKey.getClassName());
  }
}
