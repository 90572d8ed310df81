/*
 * Sets a DuelHostingFragment's gameManager field, which must therefore be visible in this package.
 */
package com.tortario.elder.ui.duel;

import com.tortario.multiplayer.GameManager;


public final class DuelHostingFragment_MembersInjector {
  public static void injectGameManager(DuelHostingFragment instance,
      GameManager gameManager) {
    instance.gameManager = gameManager;
  }
}
