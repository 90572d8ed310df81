package com.tortario.elder.ui.duel;

import com.tortario.multiplayer.GameManager;

import dagger.a;

/**
 * gameManager is assigned after construction, so constructor code sees it unset.
 */
public final class DuelActivityMembersInjector implements a<DuelActivity> {
  public static void injectGameManager(DuelActivity instance,
      GameManager gameManager) {
    instance.gameManager = gameManager;
  }
}
