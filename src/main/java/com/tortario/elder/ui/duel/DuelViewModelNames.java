/*
 * Returns DuelViewModel's fully qualified class name as a fixed string literal.
 */
package com.tortario.elder.ui.duel;

public final class DuelViewModelNames {
  public static String viewModelClassName() {
    return "com.tortario.elder.ui.duel.DuelViewModel";
  }
}
