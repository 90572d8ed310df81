/*
 * Parcelable colour with a generated Moshi adapter. Hue, saturation and kelvin are nullable
 * floats, and each defaults to 0 when its key is missing.
 */
package com.tortario.network.lifx.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class LightColor(
    @Json(name = "hue")
    var hue: Float? = 0f,
    @Json(name = "saturation")
    var saturation: Float? = 0f,
    @Json(name = "kelvin")
    var kelvin: Float? = 0f,
) : Parcelable
