package com.tortario.elder.ui.devices;

public interface DevicesTvFragmentInjector {
  /**
   * HiltDevicesTvFragment calls this at most once, passing itself as DevicesTvFragment.
   */
  void injectDevicesTvFragment(DevicesTvFragment devicesTvFragment);
}
