/*
 * Parcelable light record that LifXLightJsonAdapter reads and writes. A missing key takes the
 * default shown, but a key sent as null stores null. group has no default, so direct construction
 * must pass it; missing JSON gives null.
 */
package com.tortario.network.lifx.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.tortario.network.Group
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class LifXLight(
    @Json(name = "id")
    val id: String? = "",
    @Json(name = "uuid")
    val uuid: String? = "",
    @Json(name = "label")
    val label: String? = "",
    @Json(name = "connected")
    val connected: Boolean = false,
    @Json(name = "power")
    val power: String? = "",
    @Json(name = "color")
    val color: LightColor? = null,
    @Json(name = "group")
    var group: Group?,
    @Json(name = "brightness")
    val brightness: Float? = 0f,
    var enterprise: String? = "",
) : Parcelable
