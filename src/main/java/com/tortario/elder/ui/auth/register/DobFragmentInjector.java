/*
 * Injection entry point for DobFragment, looked up from the generated component.
 */
package com.tortario.elder.ui.auth.register;

public interface DobFragmentInjector {
  void inject(DobFragment dobFragment);
}
