/*
 * Stand-in for Braze's Segment integration (com.appboy:appboy-segment-integration), which the
 * registry does not serve. Segment creates it when the project's settings enable "Appboy"; it
 * forwards nothing: the app reaches Braze itself through com.tortario.braze.BrazeIdentityManager.
 */
package com.segment.analytics.android.integrations.appboy;

import com.segment.analytics.Analytics;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.Integration;

public final class AppboyIntegration extends Integration<Void> {
  public static final Factory FACTORY = new Factory() {
    @Override
    public Integration<?> create(ValueMap settings, Analytics analytics) {
      return new AppboyIntegration();
    }

    @Override
    public String key() {
      return "Appboy";
    }
  };
}
