package com.tortario.elder.ui.devices;

import com.tortario.network.session.SessionManager;

import dagger.MembersInjector;

public final class LampFragmentMembersInjector implements MembersInjector<SmartLampsFragment> {
  /**
   * Assigns the field directly, so sessionManager must stay visible within this package.
   */
  public static void injectSessionManager(SmartLampsFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
