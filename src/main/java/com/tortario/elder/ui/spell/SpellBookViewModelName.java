/*
 * Returns the SpellBookViewModel class name as a fixed, fully qualified string.
 */
package com.tortario.elder.ui.spell;

public final class SpellBookViewModelName {
  public static String getClassName() {
    return "com.tortario.elder.ui.spell.SpellBookViewModel";
  }
}
