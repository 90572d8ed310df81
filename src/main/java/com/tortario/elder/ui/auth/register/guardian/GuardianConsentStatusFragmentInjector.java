/*
 * Injection entry point for GuardianConsentStatusFragment, taken from the generated component.
 */
package com.tortario.elder.ui.auth.register.guardian;

public interface GuardianConsentStatusFragmentInjector {
  void inject(GuardianConsentStatusFragment guardianConsentStatusFragment);
}
