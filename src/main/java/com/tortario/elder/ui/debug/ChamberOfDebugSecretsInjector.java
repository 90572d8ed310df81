package com.tortario.elder.ui.debug;

/** Injects the members of a {@link ChamberOfDebugSecretsFragment}. */
public interface ChamberOfDebugSecretsInjector {
  /**
   * The component from generatedComponent() must implement this, or
   * HiltChamberOfDebugSecretsFragment's cast throws.
   */
  void injectChamberOfDebugSecretsFragment(ChamberOfDebugSecretsFragment fragment);
};
