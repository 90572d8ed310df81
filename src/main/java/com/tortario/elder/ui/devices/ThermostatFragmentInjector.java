package com.tortario.elder.ui.devices;

public interface ThermostatFragmentInjector {
  /**
   * HiltThermostatFragment calls this at most once, passing itself as DevicesTvFragment.
   */
  void injectThermostatFragment(DevicesTvFragment thermostatFragment);
}
