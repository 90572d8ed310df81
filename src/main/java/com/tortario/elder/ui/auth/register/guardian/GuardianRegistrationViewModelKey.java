/*
 * Supplies the fully qualified GuardianRegistrationViewModel class name as a fixed string key.
 */
package com.tortario.elder.ui.auth.register.guardian;

public final class GuardianRegistrationViewModelKey {
  public static String getClassName() {
    return "com.tortario.elder.ui.auth.register.guardian.GuardianRegistrationViewModel";
  }
}
