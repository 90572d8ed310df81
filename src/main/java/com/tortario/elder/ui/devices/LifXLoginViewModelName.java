/*
 * Returns the fully qualified LifXLoginViewModel class name as a fixed string.
 */
package com.tortario.elder.ui.devices;

public final class LifXLoginViewModelName {
  public static String getName() {
    return "com.tortario.elder.ui.devices.LifXLoginViewModel";
  }
}
