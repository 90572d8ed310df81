/*
 * Static setters that each assign one passed dependency straight to a RoutingActivity field, with
 * no null check; each writes a different field, so the three can be called in any order.
 */
package com.tortario.elder.ui.splash;

import com.tortario.elder.config.OnboardingPrefs;
import com.tortario.elder.devices.WandManager;
import com.tortario.elder.ui.debug.DebugSettings;

public final class RoutingActivity_MembersInjector {
  public static void injectDebugMenu(RoutingActivity instance, DebugSettings debugMenu) {
    instance.debugMenu = debugMenu;
  }

  public static void injectPersistedSettings(RoutingActivity instance, OnboardingPrefs config) {
    instance.persistedSettings = config;
  }

  public static void injectWandManager(RoutingActivity instance, WandManager wandManager) {
    instance.wandManager = wandManager;
  }
}
