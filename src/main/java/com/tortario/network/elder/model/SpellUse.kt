/*
 * A spell use read from JSON keys id, name and icon; an absent name or icon falls back to its
 * default, and instances are Parcelable.
 */
package com.tortario.network.elder.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class SpellUse(
        @Json(name = "id") val id: String,
        @Json(name = "name") val name: String = "",
        @Json(name = "icon") val icon: String = ""
): Parcelable
