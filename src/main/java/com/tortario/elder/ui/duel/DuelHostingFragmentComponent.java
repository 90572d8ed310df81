/*
 * Declares inject, which HiltDuelHostingFragmentBase calls once to populate DuelHostingFragment.
 */
package com.tortario.elder.ui.duel;

public interface DuelHostingFragmentComponent {
  void inject(DuelHostingFragment fragment);
}
