/*
 * Declares inject, which HiltDuelJoiningFragmentBase calls once to populate DuelJoiningFragment.
 */
package com.tortario.elder.ui.duel;

public interface DuelJoiningFragmentComponent {
  void inject(DuelJoiningFragment fragment);
}
