package com.tortario.elder.ui.devices;

public interface WandDevicesFragmentInjector {
  /**
   * HiltWandDevicesFragment calls this at most once, passing itself as WandDevicesFragment.
   */
  void injectWandDevicesFragment(WandDevicesFragment wandDevicesFragment);
}
