/*
 * Holds two required version strings, mapping requiredMinimumVersion to hardMinVersion and
 * suggestedMinimumVersion to softMinVersion.
 */
package com.tortario.network.elder.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KillSwitchAndroid(
    @Json(name = "requiredMinimumVersion")
    val hardMinVersion: String,
    @Json(name = "suggestedMinimumVersion")
    val softMinVersion: String
) {
}
