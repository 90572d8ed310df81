/*
 * Sets a LifXLoginActivity's lifXSessionManager field from outside the class, so that field cannot
 * be private.
 */
package com.tortario.elder.ui.devices;

import com.tortario.network.lifx.LifXSessionManager;


public final class LifXLoginActivity_MembersInjector {
  public static void injectLifXSessionManager(LifXLoginActivity instance, LifXSessionManager lifXSessionManager) {
    instance.lifXSessionManager = lifXSessionManager;
  }
}
