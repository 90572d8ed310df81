/*
 * Static setters that each write one supplied dependency straight into the matching field of an
 * AccioWandDevicesFragment, with no null check.
 */
package com.tortario.elder.ui.debug;

import com.tortario.bluetooth.ble2.BleConnectionManager;
import com.tortario.elder.config.OnboardingPrefs;
import com.tortario.network.session.SessionManager;


/** Sets the injected members of an {@link AccioWandDevicesFragment}. */
@SuppressWarnings("PMD.UseUtilityClass")
public final class AccioWandDevicesFragment_MembersInjector {

  public static void injectConnectionManager(
      AccioWandDevicesFragment instance, BleConnectionManager connectionManager) {
    // Overwrites any earlier value, so only the last call's argument is kept.
    instance.connectionManager = connectionManager;
  }

  public static void injectPersistedSettings(
      AccioWandDevicesFragment instance, OnboardingPrefs persistedSettings) {
    // A null argument is stored as is and leaves the field null.
    instance.persistedSettings = persistedSettings;
  }

  public static void injectSessionManager(
      AccioWandDevicesFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
