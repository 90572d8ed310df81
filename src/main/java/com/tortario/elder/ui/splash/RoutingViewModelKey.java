/*
 * Supplies the fully qualified RoutingViewModel class name as a constant string.
 */
package com.tortario.elder.ui.splash;

public final class RoutingViewModelKey {

  public static String viewModelClassName() {
    return "com.tortario.elder.ui.splash.RoutingViewModel";
  }
}
