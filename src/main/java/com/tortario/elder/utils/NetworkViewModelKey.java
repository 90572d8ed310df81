/*
 * Supplies the fully qualified NetworkViewModel class name as a constant string.
 */
package com.tortario.elder.utils;

public final class NetworkViewModelKey {

  public static String viewModelClassName() {
    return "com.tortario.elder.utils.NetworkViewModel";
  }
}
