/*
 * Static setters that assign an Analytics and a SpellTracker straight into a HomeActivity's
 * fields, which must therefore be package-visible and non-final.
 */
package com.tortario.elder.ui;

import com.tortario.analytics.Analytics;
import com.tortario.elderspelltracker.SpellTracker;


public final class HomeActivity_MembersInjector {
    public static void injectAnalytics(HomeActivity homeActivity, Analytics analytics) {
        homeActivity.analytics = analytics;
    }

    public static void injectSpellTracker(HomeActivity homeActivity, SpellTracker spellTracker) {
        homeActivity.spellTracker = spellTracker;
    }
}
