/*
 * Declares inject, which HiltDuelWelcomeFragmentBase calls once to populate DuelWelcomeFragment.
 */
package com.tortario.elder.ui.duel;

public interface DuelWelcomeFragmentComponent {
  void inject(DuelWelcomeFragment fragment);
}
