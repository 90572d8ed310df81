/*
 * Supplies the fully qualified TutorialViewModel class name as a constant string.
 */
package com.tortario.elder.ui.tutorial;

public final class TutorialViewModelKey {

  public static String viewModelClassName() {
    return "com.tortario.elder.ui.tutorial.TutorialViewModel";
  }
}
