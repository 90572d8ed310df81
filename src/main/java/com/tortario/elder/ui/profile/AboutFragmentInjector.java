/*
 * Component contract that injects dependencies into an AboutFragment instance.
 */
package com.tortario.elder.ui.profile;

public interface AboutFragmentInjector {
  void inject(AboutFragment aboutFragment);
}
