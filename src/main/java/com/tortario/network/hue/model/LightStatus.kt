/*
 * Carries a light's on/off flag under the JSON key "on", null when not given.
 */
package com.tortario.network.hue.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class LightStatus(
    @Json(name = "on")
    val on: Boolean?=null
): Parcelable
