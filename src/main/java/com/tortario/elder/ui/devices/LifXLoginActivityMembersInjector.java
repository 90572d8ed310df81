package com.tortario.elder.ui.devices;

import com.tortario.network.lifx.LifXSessionManager;

import dagger.MembersInjector;

public final class LifXLoginActivityMembersInjector implements MembersInjector<LifXLoginActivity> {
  /**
   * Assigns the field directly, so lifXSessionManager must stay visible within this package.
   */
  public static void injectLifXSessionManager(LifXLoginActivity instance, LifXSessionManager lifXSessionManager) {
    instance.lifXSessionManager = lifXSessionManager;
  }
}
