package com.tortario.elder.ui.auth.welcome;

/** Injects the members of a {@link WelcomeFragment}. */
public interface WelcomeFragmentInjector {
  /**
   * The component from generatedComponent() must implement this, or HiltWelcomeFragment's cast
   * throws.
   */
  void injectWelcomeFragment(WelcomeFragment fragment);
};
