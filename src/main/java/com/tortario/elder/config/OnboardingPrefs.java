package com.tortario.elder.config;

import com.tortario.common.session.SessionStore;
import com.wb.goog.magiccasterwand.R;

import javax.inject.Inject;

/**
 * Onboarding settings kept in the session store, so they survive a restart. Written in Java so
 * that Kotlin callers may use both isOnboardingCompleted() and the isOnboardingCompleted property.
 */
public class OnboardingPrefs {

    /**
     * Each setting with its store key and the string that labels it in the debug screen.
     */
    public enum PrefKey {
        OnboardingCompleted("com.tortario.elder.config.onboarding_completed", R.string.onboarding_completed);

        public final String key;
        public final int labelResId;

        PrefKey(String key, int labelResId) {
            this.key = key;
            this.labelResId = labelResId;
        }
    }

    private final SessionStore store;

    @Inject
    public OnboardingPrefs(SessionStore store) {
        this.store = store;
    }

    /**
     * False until onboarding was completed once.
     */
    public boolean isOnboardingCompleted() {
        return store.getBoolean(PrefKey.OnboardingCompleted.key, false);
    }

    public void setOnboardingCompleted(boolean completed) {
        store.putBoolean(PrefKey.OnboardingCompleted.key, completed);
    }
}
