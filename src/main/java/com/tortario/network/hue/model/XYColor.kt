/*
 * Holds a color as optional x and y floats, both defaulting to null; the class is mutable,
 * JSON-mapped and parcelable.
 */
package com.tortario.network.hue.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class XYColor(
        @Json(name = "x")
        var x: Float? = null,
        @Json(name = "y")
        var y: Float? = null
) : Parcelable
