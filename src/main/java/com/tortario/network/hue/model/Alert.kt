/*
 * Parcelable model holding the nullable action_values list; the null default lets JSON without
 * that key still decode.
 */
package com.tortario.network.hue.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Alert(
    @Json(name = "action_values")
    val actionValues: List<String?>? = null
) : Parcelable
