package com.tortario.elder.ui;

import com.tortario.analytics.Analytics;
import com.tortario.elderspelltracker.SpellTracker;

import dagger.MembersInjector;

/**
 * Each method writes one field directly, so those fields must stay non-private and non-final.
 */
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
    public static void injectAnalyticsHelper(HomeActivity homeActivity, Analytics analytics) {
        homeActivity.analyticsHelper = analytics;
    }

    public static void injectSpellTracker(HomeActivity homeActivity, SpellTracker spellTracker) {
        homeActivity.spellTracker = spellTracker;
    }
}
