/*
 * Declares inject, which HiltDuelActivityBase calls once to populate a DuelActivity.
 */
package com.tortario.elder.ui.duel;

public interface DuelActivityComponent {
  void inject(DuelActivity activity);
}
