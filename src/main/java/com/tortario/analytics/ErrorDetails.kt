/*
 * Packs an optional error code and text into event properties, skipping nulls.
 */
package com.tortario.analytics

class ErrorDetails(errorCode: Int?, errorText: String?) : EventProperties() {
  init {
    errorCode?.let { this["error_code"] = it }
    errorText?.let { this["error_text"] = it }
  }
}
