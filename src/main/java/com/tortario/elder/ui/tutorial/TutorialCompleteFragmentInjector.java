/*
 * Declares the one method a component offers for injecting a TutorialCompleteFragment's members.
 */
package com.tortario.elder.ui.tutorial;

public interface TutorialCompleteFragmentInjector {
  void injectTutorialCompleteFragment(TutorialCompleteFragment tutorialCompleteFragment);
}
