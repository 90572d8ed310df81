/*
 * Assigns the Analytics instance to a BindingFragment's analyticsHelper field during field
 * injection, and does nothing else.
 */
package com.tortario.elder.base;

import androidx.viewbinding.ViewBinding;

import com.tortario.analytics.Analytics;

public final class BindingFragment_MembersInjector<B extends ViewBinding> {
  public static <B extends ViewBinding> void injectAnalyticsHelper(BindingFragment<B> instance, Analytics analytics) {
    instance.analyticsHelper = analytics;
  }
}
