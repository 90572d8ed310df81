package com.tortario.elder.ui.duel;

import com.tortario.multiplayer.GameManager;

import dagger.MembersInjector;

/**
 * gameManager is assigned after construction, so constructor code sees it unset.
 */
public final class DuelActivityMembersInjector implements MembersInjector<DuelActivity> {
  public static void injectGameManager(DuelActivity instance,
      GameManager gameManager) {
    instance.gameManager = gameManager;
  }
}
