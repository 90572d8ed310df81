/*
 * Holds an optional rtype and rid string pair, read from the JSON keys of the same names, and can
 * be written to a Parcel.
 */
package com.tortario.network.hue.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Owner(

    @Json(name = "rtype")
    val rtype: String? = null,

    @Json(name = "rid")
    val rid: String? = null

) : Parcelable
