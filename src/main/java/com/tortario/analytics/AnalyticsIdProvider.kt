/*
 * Sealed key type that MultiAnalytics uses to index its analytics engines.
 */
package com.tortario.analytics

sealed class AnalyticsIdProvider  {
  class DefaultAnalyticsIdProvider() : AnalyticsIdProvider() {}
}
