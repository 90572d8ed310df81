package com.tortario.elder.ui.duel;

import com.tortario.multiplayer.GameManager;

import dagger.MembersInjector;

/**
 * gameManager is assigned after construction, so constructor code sees it unset.
 */
public final class DuelResultFragmentMembersInjector implements MembersInjector<DuelResultFragment> {
  public static void injectGameManager(DuelResultFragment instance,
      GameManager gameManager) {
    instance.gameManager = gameManager;
  }
}
