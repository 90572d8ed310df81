/*
 * Supplies the fully qualified GuardianConsentStatusViewModel class name as a fixed string key.
 */
package com.tortario.elder.ui.auth.register.guardian;

public final class GuardianConsentStatusViewModelKey {
  public static String getClassName() {
    return "com.tortario.elder.ui.auth.register.guardian.GuardianConsentStatusViewModel";
  }
}
