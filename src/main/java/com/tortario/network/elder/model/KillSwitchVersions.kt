/*
 * Moshi-mapped model holding the Android kill-switch settings found under the JSON key "android".
 */
package com.tortario.network.elder.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KillSwitchVersions(
	@Json(name = "android")
	val android: KillSwitchAndroid
)
