package com.tortario.elder.ui.auth.register.guardian;

import dagger.internal.d;

public final class GuardianConsentStatusViewModelKeyProvider implements javax.inject.a {
  /**
   * Provider form of the GuardianConsentStatusViewModel key; the name passes through d.d first.
   */
  public static String get() {
    return d.d(GuardianConsentStatusViewModelKey.getClassName());
  }
}
