/*
 * Parcelable reference pairing a resource type (rtype) with its id (rid); both are required
 * non-null strings.
 */
package com.tortario.network.hue.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Area(
    @Json(name = "rtype")
    val rtype: String,
    @Json(name = "rid")
    val rid: String
) : Parcelable
