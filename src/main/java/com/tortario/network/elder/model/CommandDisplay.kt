/*
 * Parcelable model holding one command's display values, read from JSON by
 * CommandDisplayJsonAdapter. Each field falls back to empty text or zero when its key is missing.
 */
package com.tortario.network.elder.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class CommandDisplay(
    @Json(name = "color") val color: String = "",
    @Json(name = "command") val command: String = "",
    @Json(name = "group") val group: String = "",
    @Json(name = "duration") val duration: Float = 0.0F
) : Parcelable
