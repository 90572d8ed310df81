/*
 * Collects player account properties and stores only non-null values; country defaults to null and
 * is then omitted.
 */
package com.tortario.analytics

class PlayerInfo(
  mcwId: String?,
  underageAccount: Boolean?,
  level: Int?,
  country: String? = null
) : EventProperties() {
  init {
    mcwId?.let { this["mcw_id"] = it }
    underageAccount?.let { this["underage_account"] = it }
    level?.let { this["level"] = it }
    country?.let { this["country"] = it }
  }
}
