/*
 * Describes a power-up setting whose five parts are all optional and default to null, read and
 * written as JSON by Moshi and passable between Android components as a Parcelable.
 */
package com.tortario.network.hue.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Powerup(
    @Json(name = "configured")
    val configured: Boolean? = null,
    @Json(name = "dimming")
    val dimming: Dimming? = null,
    @Json(name = "color")
    val color: HueColor? = null,
    @Json(name = "preset")
    val preset: String? = null,
        @Json(name = "on")
    val on: On? = null
) : Parcelable
