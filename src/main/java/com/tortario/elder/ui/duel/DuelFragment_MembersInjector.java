/*
 * Puts a GameManager into a DuelFragment's gameManager field; null is stored too.
 */
package com.tortario.elder.ui.duel;

import com.tortario.multiplayer.GameManager;


public final class DuelFragment_MembersInjector {
  public static void injectGameManager(DuelFragment instance, GameManager gameManager) {
    instance.gameManager = gameManager;
  }
}
