package com.tortario.elder.ui.duel;

import com.tortario.multiplayer.GameManager;

import dagger.MembersInjector;

/**
 * gameManager is assigned after construction, so constructor code sees it unset.
 */
public final class DuelFragmentMembersInjector implements MembersInjector<DuelFragment> {
  public static void injectGameManager(DuelFragment instance, GameManager gameManager) {
    instance.gameManager = gameManager;
  }
}
