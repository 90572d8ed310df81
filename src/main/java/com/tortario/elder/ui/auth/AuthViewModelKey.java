/*
 * Supplies the fully qualified AuthViewModel class name as a fixed key.
 */
package com.tortario.elder.ui.auth;

public final class AuthViewModelKey {
  public static String getClassName() {
    return "com.tortario.elder.ui.auth.AuthViewModel";
  }
}
