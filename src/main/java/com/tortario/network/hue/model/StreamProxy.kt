/*
 * Carries a single mode string, which Moshi reads from and writes to JSON; the class is
 * parcelable.
 */
package com.tortario.network.hue.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class StreamProxy(
    @Json(name = "mode")
    val mode: String
) : Parcelable
