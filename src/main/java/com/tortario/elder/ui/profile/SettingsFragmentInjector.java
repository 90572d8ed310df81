/*
 * Component contract that injects dependencies into a SettingsFragment instance.
 */
package com.tortario.elder.ui.profile;

public interface SettingsFragmentInjector {
  void inject(SettingsFragment settingsFragment);
}
