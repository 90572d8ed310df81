/*
 * Passes the Analytics client and the SessionManager to ElderModule.provideSessionAnalytics and
 * returns the BooleanCallback it yields; a null result raises a NullPointerException from Dagger's
 * checkNotNullFromProvides instead of reaching the caller.
 */
package com.tortario.elder.module;

import com.tortario.analytics.Analytics;
import com.tortario.common.utils.BooleanCallback;
import com.tortario.network.session.SessionManager;

import dagger.internal.Preconditions;


public final class ElderModule_ProvideSessionAnalyticsFactory {
    public static BooleanCallback provideSessionAnalytics(ElderModule elderModule, Analytics analytics, SessionManager sessionManager) {
        return Preconditions.checkNotNullFromProvides(elderModule.provideSessionAnalytics(analytics, sessionManager));
    }
}
