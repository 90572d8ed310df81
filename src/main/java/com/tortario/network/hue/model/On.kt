/*
 * Carries an optional on flag and an optional mode string, mapped to the JSON keys on and mode,
 * and can be written to a Parcel.
 */
package com.tortario.network.hue.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class On(
    @Json(name = "on")
    val on: Boolean? = null,
    @Json(name = "mode")
    val mode: String? = null
) : Parcelable
