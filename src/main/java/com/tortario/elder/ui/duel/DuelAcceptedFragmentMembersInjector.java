package com.tortario.elder.ui.duel;

import com.tortario.multiplayer.GameManager;

import dagger.MembersInjector;

/**
 * gameManager is assigned after construction, so constructor code sees it unset.
 */
public final class DuelAcceptedFragmentMembersInjector implements MembersInjector<DuelAcceptedFragment> {
  public static void injectGameManager(DuelAcceptedFragment instance,
      GameManager gameManager) {
    instance.gameManager = gameManager;
  }
}
