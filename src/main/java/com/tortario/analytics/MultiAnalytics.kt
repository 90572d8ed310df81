/*
 * Fans each analytics call out to every engine in the map, in the map's iteration order, and
 * passes the same arguments to each.
 */
package com.tortario.analytics

class MultiAnalytics(
  val engines: Map<AnalyticsIdProvider, AnalyticsEngine>,
  val anonymousAnalyticsIdEngineProvider: AnalyticsIdProvider
) : Analytics {
  override fun track(
    event: String,
    properties: EventProperties?
  ) {
    // Engines are called one after another, so if one throws, the remaining engines are not called
    // for that event.
    engines.forEach { it.value.track(event, properties) }
  }

  override fun identify(
    userId: String?, properties: EventProperties?) {
    engines.forEach { it.value.identify(userId, properties) }
  }

  override fun screen(name: String, category: String?, properties: EventProperties?) {
    engines.forEach { it.value.screen(name, category, properties) }
  }

  override fun setOptOut(optOut: Boolean) {
    engines.forEach { it.value.setOptOut(optOut) }
  }

  override fun flush() {
    engines.forEach { it.value.flush() }
  }
}
