/*
 * Wraps a required patronus name as the single patronus event property.
 */
package com.tortario.analytics

@Suppress("unused")
class PatronusInfo(patronus: String) : EventProperties() {
  init {
    this["patronus"] = patronus
  }
}
