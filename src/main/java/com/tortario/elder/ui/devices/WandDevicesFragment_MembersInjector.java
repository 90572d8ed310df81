/*
 * Three static setters each write one dependency straight into a WandDevicesFragment field:
 * config, sessionManager and linkLauncher. Each touches only its own field, so any order works,
 * and a null argument is stored as is.
 */
package com.tortario.elder.ui.devices;

import com.tortario.elder.config.OnboardingPrefs;
import com.tortario.elder.utils.ExternalLinkLauncher;
import com.tortario.network.session.SessionManager;


public final class WandDevicesFragment_MembersInjector {
  public static void injectConfig(WandDevicesFragment instance, OnboardingPrefs config) {
    instance.config = config;
  }

  public static void injectSessionManager(WandDevicesFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectLinkLauncher(WandDevicesFragment instance, ExternalLinkLauncher linkLauncher) {
    instance.linkLauncher = linkLauncher;
  }
}
