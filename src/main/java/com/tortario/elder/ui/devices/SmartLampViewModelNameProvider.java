/*
 * Supplies the SmartLampViewModel name, which Dagger's checkNotNullFromProvides rejects if it is
 * null.
 */
package com.tortario.elder.ui.devices;


public final class SmartLampViewModelNameProvider {
  public static String provide() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(SmartLampViewModelName.getName());
  }
}
