/*
 * Orders dotted version strings by comparing each part as an integer, so "1.10" ranks above "1.9".
 */
package com.tortario.elder.ui.killswitch

import kotlin.math.max

internal class AppVersion(private val currentVersion: String) : Comparable<AppVersion> {

  /**
   * Non-numeric parts, such as "3-rc", become 0.
   */
  val parts: List<Int> by lazy { currentVersion.split(".").map { it.toIntOrNull() ?: 0 } }

  override operator fun compareTo(other: AppVersion): Int {
    // The shorter list is padded with 0, so "1.2" equals "1.2.0".
    val count = max(parts.size, other.parts.size)

    (0 until count).forEach { index ->
      val result = (parts.getOrElse(index) { 0 }).compareTo((other.parts.getOrElse(index) { 0 }))

      if (result != 0)
        return result
    }

    return 0
  }
}
