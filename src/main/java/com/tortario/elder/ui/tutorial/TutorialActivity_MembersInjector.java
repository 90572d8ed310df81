/*
 * Static setters, each assigning one passed dependency straight to a TutorialActivity field with
 * no checks; they touch different fields, so call order does not matter.
 */
package com.tortario.elder.ui.tutorial;

import com.tortario.elder.config.OnboardingPrefs;
import com.tortario.elder.utils.SoundEffectPlayer;

public final class TutorialActivity_MembersInjector {
    public static void injectPersistedSettings(TutorialActivity instance, OnboardingPrefs config) {
        instance.persistedSettings = config;
    }

    public static void injectSoundFxHelper(TutorialActivity instance, SoundEffectPlayer settings) {
        instance.soundFxHelper = settings;
    }
}
