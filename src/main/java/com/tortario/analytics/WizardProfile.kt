/*
 * Holds level, house and wand-type properties and skips nulls; wandType is stored under the plain
 * key wand.
 */
package com.tortario.analytics

class WizardProfile(
  level: String?,
  house: String?,
  wandType: String?
) : EventProperties() {
  init {
    level?.let { this["level"] = it }
    house?.let { this["house"] = it }
    wandType?.let { this["wand"] = it }
  }
}
