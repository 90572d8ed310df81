package com.tortario.elder.ui.devices;

public interface AudioDevicesFragmentInjector {
  /**
   * HiltAudioDevicesFragment calls this at most once, passing itself as AudioDevicesFragment.
   */
  void injectAudioDevicesFragment(AudioDevicesFragment audioDevicesFragment);
}
