/*
 * Writes the given SessionManager straight into a SmartLampsFragment's field, without any null
 * check.
 */
package com.tortario.elder.ui.devices;

import com.tortario.network.session.SessionManager;


public final class SmartLampsFragment_MembersInjector {
  public static void injectSessionManager(SmartLampsFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
