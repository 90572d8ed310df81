/*
 * Component contract that injects dependencies into a WandDetailsFragment instance.
 */
package com.tortario.elder.ui.profile;

public interface WandDetailsInjector {
  void inject(WandDetailsFragment wandDetailsFragment);
}
