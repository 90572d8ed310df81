package com.tortario.elder.ui.debug;

/** Injects the members of an {@link AccioWandDevicesFragment}. */
public interface AccioWandDevicesInjector {
  /**
   * The component from generatedComponent() must implement this, or HiltAccioWandDevicesFragment's
   * cast throws.
   */
  void injectAccioWandDevicesFragment(AccioWandDevicesFragment fragment);
};
