package com.tortario.elder.ui.auth.register.guardian;

import dagger.internal.Preconditions;

public final class GuardianConsentStatusViewModelKeyProvider {
  /**
   * Provider form of the GuardianConsentStatusViewModel key; the name passes through Preconditions.checkNotNullFromProvides first.
   */
  public static String get() {
    return Preconditions.checkNotNullFromProvides(GuardianConsentStatusViewModelKey.getClassName());
  }
}
