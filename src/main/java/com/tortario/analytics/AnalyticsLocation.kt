/*
 * Lists analytics locations, each paired with a lowercase string value.
 */
package com.tortario.analytics

enum class AnalyticsLocation(val location: String) {
  Default("default"),
  TutorialScreen("tutorial"),
  Multiplayer("multiplayer")
}
