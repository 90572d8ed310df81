package com.tortario.elder.ui.duel;

import com.tortario.multiplayer.GameManager;

import dagger.a;

/**
 * gameManager is assigned after construction, so constructor code sees it unset.
 */
public final class DuelResultFragmentMembersInjector implements a<DuelResultFragment> {
  public static void injectGameManager(DuelResultFragment instance,
      GameManager gameManager) {
    instance.gameManager = gameManager;
  }
}
