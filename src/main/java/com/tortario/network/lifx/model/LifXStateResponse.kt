/*
 * Holds an id, a label and a status, each a non-null string taken from the JSON key of the same
 * name. It is Parcelable.
 */
package com.tortario.network.lifx.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class LifXStateResponse(
    @Json(name = "id")
    val id: String,
    @Json(name = "label")
    val label: String,
    @Json(name = "status")
    val status: String,
) : Parcelable
