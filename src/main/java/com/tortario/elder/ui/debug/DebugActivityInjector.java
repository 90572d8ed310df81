package com.tortario.elder.ui.debug;

/** Injects the members of a {@link DebugActivity}. */
public interface DebugActivityInjector {
  /**
   * The component from generatedComponent() must implement this, or HiltDebugActivity's cast
   * throws.
   */
  void injectDebugActivity(DebugActivity activity);
};
