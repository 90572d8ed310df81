/*
 * Works like PlayerInfo without mcw_id and with an added is_underage flag; null arguments,
 * including the defaulted country, are skipped.
 */
package com.tortario.analytics

class PlayerStatus(
  underageAccount: Boolean?,
  isUnderage: Boolean?,
  level: Int?,
  country: String? = null
) : EventProperties() {
  init {
    underageAccount?.let { this["underage_account"] = it }
    isUnderage?.let { this["is_underage"] = it }
    level?.let { this["level"] = it }
    country?.let { this["country"] = it }
  }
}
