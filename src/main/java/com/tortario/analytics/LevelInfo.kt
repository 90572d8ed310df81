/*
 * Wraps a single non-null level number as the level event property.
 */
package com.tortario.analytics

class LevelInfo(level: Int) : EventProperties() {
  init {
    this["level"] = level
  }
}
