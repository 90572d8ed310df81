package com.tortario.elder.ui.tutorial;

import com.tortario.elder.config.OnboardingPrefs;

public final class TutorialCompleteFragment_MembersInjector implements dagger.MembersInjector<TutorialCompleteFragment> {
  public static void injectConfig(TutorialCompleteFragment instance, OnboardingPrefs config) {
    // This direct assignment requires persistedSettings to stay non-private.
    instance.persistedSettings = config;
  }
}
