/*
 * Wraps the list of per-light state results from a LifX change call, which Moshi parses and
 * Android components can pass around as a Parcelable.
 */
package com.tortario.network.lifx.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(
    generateAdapter = true
)
@Parcelize
data class LifXChangeResponse(
    @Json(name = "results")
    val results: List<LifXStateResponse>
) : Parcelable
