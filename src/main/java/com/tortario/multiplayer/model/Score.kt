/*
 * Holds two mutable string lists, keyed "host" and "opponent" in JSON, empty by default and
 * Parcelable.
 */
package com.tortario.multiplayer.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Score(
    @Json(name = "host") val server: MutableList<String> = mutableListOf(),
    @Json(name = "opponent") val client: MutableList<String> = mutableListOf()
) : Parcelable
