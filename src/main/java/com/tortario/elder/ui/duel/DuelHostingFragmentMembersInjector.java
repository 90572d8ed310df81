package com.tortario.elder.ui.duel;

import com.tortario.multiplayer.GameManager;

import dagger.MembersInjector;

/**
 * gameManager is assigned after construction, so constructor code sees it unset.
 */
public final class DuelHostingFragmentMembersInjector implements MembersInjector<DuelHostingFragment> {
  public static void injectGameManager(DuelHostingFragment instance,
      GameManager gameManager) {
    instance.gameManager = gameManager;
  }
}
