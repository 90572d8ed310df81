/*
 * Returns the PatronusViewModel class name as a fixed, fully qualified string.
 */
package com.tortario.elder.ui.profile.patronus;

public final class PatronusViewModelName {
  public static String getClassName() {
    return "com.tortario.elder.ui.profile.patronus.PatronusViewModel";
  }
}
