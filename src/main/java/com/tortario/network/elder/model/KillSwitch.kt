/*
 * Wraps a single required KillSwitchVersions value stored under the JSON key "versions".
 */
package com.tortario.network.elder.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KillSwitch(
    @Json(name = "versions")
    val versions: KillSwitchVersions
) {
}
