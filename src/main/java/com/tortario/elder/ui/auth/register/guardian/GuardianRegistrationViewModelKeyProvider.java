package com.tortario.elder.ui.auth.register.guardian;

import dagger.internal.Preconditions;

public final class GuardianRegistrationViewModelKeyProvider {
  /**
   * Provider form of the GuardianRegistrationViewModel key; the name passes through Preconditions.checkNotNullFromProvides first.
   */
  public static String get() {
    return Preconditions.checkNotNullFromProvides(GuardianRegistrationViewModelKey.getClassName());
  }
}
