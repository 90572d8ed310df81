/*
 * Returns the UnlockedSpellsViewModel class name as a fixed, fully qualified string.
 */
package com.tortario.elder.ui.profile.spells;

public final class UnlockedSpellsViewModelName {
  public static String getClassName() {
    return "com.tortario.elder.ui.profile.spells.UnlockedSpellsViewModel";
  }
}
