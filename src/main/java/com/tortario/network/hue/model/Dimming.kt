/*
 * Carries brightness, minimum dim level and mode as nullable, null-defaulted values for Moshi and
 * Parcelable, with dimming nesting another Dimming.
 */
package com.tortario.network.hue.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Dimming(

	@Json(name = "brightness")
	val brightness: Float? = null,

	@Json(name = "min_dim_level")
	val minDimLevel: Float? = null,

	@Json(name = "mode")
	val mode: String? = null,

	@Json(name = "dimming")
	val dimming: Dimming? = null
) : Parcelable
