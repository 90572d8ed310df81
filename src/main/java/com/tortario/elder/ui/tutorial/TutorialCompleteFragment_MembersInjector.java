/*
 * Single static setter that stores the given OnboardingPrefs in a TutorialCompleteFragment's
 * persistedSettings field, unchecked.
 */
package com.tortario.elder.ui.tutorial;

import com.tortario.elder.config.OnboardingPrefs;

public final class TutorialCompleteFragment_MembersInjector {
  public static void injectPersistedSettings(TutorialCompleteFragment instance, OnboardingPrefs config) {
    instance.persistedSettings = config;
  }
}
