/*
 * Holds a product archetype string, empty when not given, for JSON through Moshi and for Android
 * parcels.
 */
package com.tortario.network.hue.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ProductData(
    @Json(name = "product_archetype")
    val product_archetype: String = ""
) : Parcelable
