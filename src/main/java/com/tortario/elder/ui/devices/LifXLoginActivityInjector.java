/*
 * Member-injection entry point that the generated component exposes for LifXLoginActivity.
 */
package com.tortario.elder.ui.devices;

public interface LifXLoginActivityInjector {
  void injectLifXLoginActivity(LifXLoginActivity lifXLoginActivity);
}
