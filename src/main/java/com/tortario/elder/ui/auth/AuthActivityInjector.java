/*
 * Injection entry point for AuthActivity, looked up from the generated component.
 */
package com.tortario.elder.ui.auth;

public interface AuthActivityInjector {
  void inject(AuthActivity authActivity);
}
