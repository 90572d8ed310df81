/*
 * Holds a three-coordinate float position that Moshi reads from and writes to JSON and that
 * Android can pass as a Parcelable.
 */
package com.tortario.network.hue.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PositionsItem(
    @Json(name = "x")
    val x: Float,
    @Json(name = "y")
    val y: Float,
    @Json(name = "z")
    val z: Float
) : Parcelable
