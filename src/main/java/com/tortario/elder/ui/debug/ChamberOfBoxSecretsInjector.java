package com.tortario.elder.ui.debug;

/** Injects the members of a {@link ChamberOfBoxSecretsFragment}. */
public interface ChamberOfBoxSecretsInjector {
  /**
   * The component from generatedComponent() must implement this, or
   * HiltChamberOfBoxSecretsFragment's cast throws.
   */
  void injectChamberOfBoxSecretsFragment(ChamberOfBoxSecretsFragment fragment);
};
