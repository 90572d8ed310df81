/*
 * Declares inject, which HiltDuelAcceptedFragmentBase calls once to populate DuelAcceptedFragment.
 */
package com.tortario.elder.ui.duel;

public interface DuelAcceptedFragmentComponent {
  void inject(DuelAcceptedFragment fragment);
}
