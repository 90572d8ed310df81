/*
 * Wraps a Hue reply's "data" array as a nullable mutable list, parcelable between Android
 * components.
 */
package com.tortario.network.hue.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class HueResponse(
    @Json(name = "data")
    var data: MutableList<HueData>?
):Parcelable
