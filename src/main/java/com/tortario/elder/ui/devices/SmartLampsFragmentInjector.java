package com.tortario.elder.ui.devices;

public interface SmartLampsFragmentInjector {
  /**
   * HiltSmartLampsFragment calls this at most once, passing itself as SmartLampsFragment.
   */
  void injectSmartLampsFragment(SmartLampsFragment smartLampsFragment);
}
