/*
 * Declares inject, which HiltDuelResultFragmentBase calls once to populate DuelResultFragment.
 */
package com.tortario.elder.ui.duel;

public interface DuelResultFragmentComponent {
  void inject(DuelResultFragment fragment);
}
