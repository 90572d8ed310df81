/*
 * Builds match properties whose host and client values are nested WizardProfile maps; null
 * arguments are left out.
 */
package com.tortario.analytics

class MatchParticipants(
  isRematch: Boolean?,
  host: WizardProfile?,
  client: WizardProfile?
) : EventProperties() {
  init {
    isRematch?.let { this["isRematch"] = it }
    host?.let { this["host"] = it }
    client?.let { this["client"] = it }
  }
}
