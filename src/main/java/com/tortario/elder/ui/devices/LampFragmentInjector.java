package com.tortario.elder.ui.devices;

public interface LampFragmentInjector {
  /**
   * HiltLampFragment calls this at most once, passing itself as SmartLampsFragment.
   */
  void injectLampFragment(SmartLampsFragment lampFragment);
}
