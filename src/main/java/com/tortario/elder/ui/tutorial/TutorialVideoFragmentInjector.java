/*
 * Declares the one method a component offers for injecting a TutorialVideoFragment's members.
 */
package com.tortario.elder.ui.tutorial;

public interface TutorialVideoFragmentInjector {
  void injectTutorialVideoFragment(TutorialVideoFragment tutorialVideoFragment);
}
