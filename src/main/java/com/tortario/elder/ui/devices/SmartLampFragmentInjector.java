package com.tortario.elder.ui.devices;

public interface SmartLampFragmentInjector {
  /**
   * HiltSmartLampFragment calls this at most once, passing itself as AudioDevicesFragment.
   */
  void injectSmartLampFragment(AudioDevicesFragment smartLampFragment);
}
