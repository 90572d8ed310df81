/*
 * Declares inject, which HiltDuelFragmentBase calls once to populate a DuelFragment.
 */
package com.tortario.elder.ui.duel;

public interface DuelFragmentComponent {
  void inject(DuelFragment fragment);
}
