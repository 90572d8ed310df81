package com.tortario.elder.ui.debug;

/** Injects the members of a {@link WandBleDebugFragment}. */
public interface WandBleDebugInjector {
  /**
   * The component from generatedComponent() must implement this, or HiltWandBleDebugFragment's
   * cast throws.
   */
  void injectWandBleDebugFragment(WandBleDebugFragment fragment);
};
