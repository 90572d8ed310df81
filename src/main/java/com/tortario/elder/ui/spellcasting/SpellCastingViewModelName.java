/*
 * Returns the SpellCastingViewModel class name as a fixed, fully qualified string.
 */
package com.tortario.elder.ui.spellcasting;

public final class SpellCastingViewModelName {
  public static String getClassName() {
    return "com.tortario.elder.ui.spellcasting.SpellCastingViewModel";
  }
}
