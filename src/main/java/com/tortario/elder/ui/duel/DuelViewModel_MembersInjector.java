/*
 * Fills a DuelViewModel's sessionManager and wandManager fields after the object exists; the two
 * setters touch separate fields, so either order works.
 */
package com.tortario.elder.ui.duel;

import com.tortario.elder.devices.WandManager;
import com.tortario.network.session.SessionManager;


public final class DuelViewModel_MembersInjector {
  public static void injectSessionManager(DuelViewModel instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectWandManager(DuelViewModel instance,
      WandManager wandManager) {
    instance.wandManager = wandManager;
  }
}
