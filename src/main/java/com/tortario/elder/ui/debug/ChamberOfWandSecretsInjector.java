package com.tortario.elder.ui.debug;

/** Injects the members of a {@link ChamberOfWandSecretsFragment}. */
public interface ChamberOfWandSecretsInjector {
  /**
   * The component from generatedComponent() must implement this, or
   * HiltChamberOfWandSecretsFragment's cast throws.
   */
  void injectChamberOfWandSecretsFragment(ChamberOfWandSecretsFragment fragment);
};
