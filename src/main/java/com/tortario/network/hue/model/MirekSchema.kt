/*
 * Holds optional maximum and minimum mirek values, read from mirek_maximum and mirek_minimum, and
 * can be written to a Parcel.
 */
package com.tortario.network.hue.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class MirekSchema(
    @Json(name = "mirek_maximum")
    val mirekMaximum: Int? = null,
    @Json(name = "mirek_minimum")
    val mirekMinimum: Int? = null
) : Parcelable
