/*
 * Injection entry point for GuardianRegistrationFragment, taken from the generated component.
 */
package com.tortario.elder.ui.auth.register.guardian;

public interface GuardianRegistrationFragmentInjector {
  void inject(GuardianRegistrationFragment guardianRegistrationFragment);
}
