/*
 * Collects finished-match properties and skips null arguments; host and client stay nested
 * WizardProfile maps.
 */
package com.tortario.analytics

class MatchResult(
  isRematch: Boolean?,
  host: WizardProfile?,
  client: WizardProfile?,
  isHostWinner: Boolean?,
  spellNames: List<String>?,
  hostScore: List<String>?,
  clientScore: List<String>?
) : EventProperties() {
  init {
    isRematch?.let { this["isRematch"] = it }
    host?.let { this["host"] = it }
    client?.let { this["client"] = it }
    isHostWinner?.let { this["is_host_winner"] = it }
    // Lists become comma-joined strings, so ["a","b"] gives "a,b", and an empty list still sets
    // its key.
    spellNames?.joinToString(",") { it.toString() }?.let { this["spell_names"] = it }
    hostScore?.joinToString(",") { it.toString() }?.let { this["host_score"] = it }
    clientScore?.joinToString(",") { it.toString() }?.let { this["client_score"] = it }
  }
}
