/*
 * Holds a participant's profile, read from and written to JSON and passed between Android
 * components as a Parcelable.
 */
package com.tortario.multiplayer.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The JSON keys "firstName" and "fullName" map to firstname and name; house and wandType may be
 * null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Participant(
    @Json(name = "firstName") val firstname: String,
    @Json(name = "fullName") val name: String,
    @Json(name = "level") val level: Int,
    @Json(name = "house") val house: String?,
    @Json(name = "avatar") val avatar: String,
    @Json(name = "wandType") val wandType: String?
) : Parcelable
