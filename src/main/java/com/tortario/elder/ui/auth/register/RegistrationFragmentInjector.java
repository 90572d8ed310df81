/*
 * Injection entry point for RegistrationFragment, looked up from the generated component.
 */
package com.tortario.elder.ui.auth.register;

public interface RegistrationFragmentInjector {
  void inject(RegistrationFragment registrationFragment);
}
