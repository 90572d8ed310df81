/*
 * Stores the given SessionManager in the fragment's sessionManager field; it only assigns, so
 * passing null leaves the field null.
 */
package com.tortario.elder.ui.devicemanagement;

import com.tortario.network.session.SessionManager;


public final class DeviceManagementFragment_MembersInjector {
  public static void injectSessionManager(DeviceManagementFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
