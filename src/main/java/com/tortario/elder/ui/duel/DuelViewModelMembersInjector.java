package com.tortario.elder.ui.duel;

import com.tortario.elder.devices.WandManager;
import com.tortario.network.session.SessionManager;

import dagger.MembersInjector;

/**
 * These setters run after construction, so DuelViewModel's constructor must not use sessionManager
 * or wandManager.
 */
public final class DuelViewModelMembersInjector implements MembersInjector<DuelViewModel> {
  public static void injectSessionManager(DuelViewModel instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectWandManager(DuelViewModel instance,
      WandManager wandManager) {
    instance.wandManager = wandManager;
  }
}
