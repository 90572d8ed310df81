package com.tortario.elder.ui.devices;

public interface ProfileFragmentInjector {
  /**
   * HiltProfileFragment calls this at most once, passing itself as WandDevicesFragment.
   */
  void injectProfileFragment(WandDevicesFragment profileFragment);
}
