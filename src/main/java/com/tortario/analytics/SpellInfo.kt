/*
 * Maps spell attributes to snake_case event property keys, adding each key only when its argument
 * is non-null.
 */
package com.tortario.analytics

class SpellInfo(
  spellName: String?,
  spellId: String?,
  difficulty: Int?,
  spellActive: Boolean?,
  spellType: String?,
  compatibleDevices: String?,
  tag: String? = null,
  spellMode: String? = null
) : EventProperties() {
  /**
   * tag and spellMode default to null, so callers that omit them produce maps without those keys.
   */
  init {
      spellName?.let { this["spell_name"] = it }
      spellId?.let { this["spell_id"] = it }
      difficulty?.let { this["difficulty"] = it }
      spellActive?.let { this["spell_active"] = it }
      spellType?.let { this["spell_type"] = it }
      compatibleDevices?.let { this["compatible_devices"] = it }
      tag?.let { this["tag"] = it }
      spellMode?.let { this["spell_mode"] = it }
  }
}
