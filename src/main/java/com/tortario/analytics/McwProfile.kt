/*
 * Holds the mcw_id property and leaves it out entirely when the id is null.
 */
package com.tortario.analytics

class McwProfile(mcwId: String?) : EventProperties() {
  init {
    mcwId?.let { this["mcw_id"] = it }
  }
}
