/*
 * Returns the ProfileViewModel class name as a fixed, fully qualified string.
 */
package com.tortario.elder.ui.profile.model;

public final class ProfileViewModelName {
  public static String getClassName() {
    return "com.tortario.elder.ui.profile.model.ProfileViewModel";
  }
}
