/*
 * Injection entry point for LoginFragment, looked up from the generated component.
 */
package com.tortario.elder.ui.auth.login;

public interface LoginFragmentInjector {
  void inject(LoginFragment loginFragment);
}
