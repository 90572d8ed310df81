package com.tortario.elder.base;

import androidx.viewbinding.ViewBinding;

import com.tortario.analytics.Analytics;

/**
 * Static setter for the BindingFragment analytics field. No state is kept here.
 */
public final class AnalyticsMembersInjector<B extends ViewBinding> implements dagger.MembersInjector<BindingFragment<B>> {
  public static <B extends ViewBinding> void injectAnalytics(BindingFragment<B> instance, Analytics analytics) {
    instance.analyticsHelper = analytics;
  }
}
