/*
 * Returns the fully qualified SmartLampViewModel class name as a fixed string.
 */
package com.tortario.elder.ui.devices;

public final class SmartLampViewModelName {
  public static String getName() {
    return "com.tortario.elder.ui.devices.SmartLampViewModel";
  }
}
