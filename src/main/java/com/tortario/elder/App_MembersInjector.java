/*
 * Assigns dependencies to fields of an App instance, one static method per field; each method does
 * a single field write and nothing more, so the caller chooses the order and provides every value.
 */
package com.tortario.elder;

import com.tortario.braze.BrazeIdentityManager;
import com.tortario.elder.devices.WandManager;
import com.tortario.elder.ui.debug.DebugSettings;
import com.tortario.network.hue.api.HueHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class App_MembersInjector {
  // Writes the field directly, so the App field must be reachable from this package.
  public static void injectBrazeHelper(App instance, BrazeIdentityManager brazeHelper) {
    instance.brazeHelper = brazeHelper;
  }

  public static void injectDebugSettings(App instance, DebugSettings debugSettings) {
    instance.debugSettings = debugSettings;
  }

  public static void injectHueHandler(App instance, HueHandler hueHandler) {
    instance.hueHandler = hueHandler;
  }

  public static void injectWandManager(App instance, WandManager wandManager) {
    instance.wandManager = wandManager;
  }
}
