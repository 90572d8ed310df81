/*
 * Uses the same keys as ErrorDetails, error_code and error_text, each set only when non-null.
 */
package com.tortario.analytics

class ErrorInfo(errorCode: Int?, errorText: String?) : EventProperties() {
  init {
    errorCode?.let { this["error_code"] = it }
    errorText?.let { this["error_text"] = it }
  }
}
