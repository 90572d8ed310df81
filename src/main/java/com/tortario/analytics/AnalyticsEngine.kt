/*
 * Defines the calls an analytics backend accepts: events, user identity, screens, opt-out and
 * flushing, with properties optional.
 */
package com.tortario.analytics

interface AnalyticsEngine {
  fun track(event: String, properties: EventProperties? = null)
  fun identify(userId: String?, properties: EventProperties?)
  fun screen(name: String, category: String? = null, properties: EventProperties? = null)
  fun setOptOut(optOut: Boolean)
  fun flush()
}
