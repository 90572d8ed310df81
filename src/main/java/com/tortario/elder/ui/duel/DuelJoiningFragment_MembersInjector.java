/*
 * Two setters fill a DuelJoiningFragment's bonjourHelper and gameManager fields. Each writes only
 * its own field, so they can run in either order.
 */
package com.tortario.elder.ui.duel;

import com.tortario.multiplayer.GameManager;
import com.tortario.multiplayer.bonjour.BonjourHelper;


public final class DuelJoiningFragment_MembersInjector {
  public static void injectBonjourHelper(DuelJoiningFragment instance,
      BonjourHelper bonjourHelper) {
    instance.bonjourHelper = bonjourHelper;
  }

  public static void injectGameManager(DuelJoiningFragment instance,
      GameManager gameManager) {
    instance.gameManager = gameManager;
  }
}
