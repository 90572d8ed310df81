/*
 * Supplies the fully qualified AboutViewModel class name as a constant string.
 */
package com.tortario.elder.ui.profile;

public final class AboutViewModelClassName {
  public static String viewModelClassName() {
    return "com.tortario.elder.ui.profile.AboutViewModel";
  }
}
