/*
 * Pairs a resource type string with a resource id; Moshi maps it from JSON and Parcelize makes it
 * parcelable.
 */
package com.tortario.network.hue.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Service(
        @Json(name = "rtype")
        val rtype: String,
        @Json(name = "rid")
        val rid: String
) : Parcelable
