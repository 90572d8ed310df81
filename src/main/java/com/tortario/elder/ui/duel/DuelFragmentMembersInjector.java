package com.tortario.elder.ui.duel;

import com.tortario.multiplayer.GameManager;

import dagger.a;

/**
 * gameManager is assigned after construction, so constructor code sees it unset.
 */
public final class DuelFragmentMembersInjector implements a<DuelFragment> {
  public static void injectGameManager(DuelFragment instance, GameManager gameManager) {
    instance.gameManager = gameManager;
  }
}
