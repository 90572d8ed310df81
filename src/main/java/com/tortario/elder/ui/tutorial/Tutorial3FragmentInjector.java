/*
 * Declares the one method a component offers for injecting a Tutorial3Fragment's members.
 */
package com.tortario.elder.ui.tutorial;

public interface Tutorial3FragmentInjector {
  void injectTutorial3Fragment(Tutorial3Fragment tutorial3Fragment);
}
