/*
 * Carries status values, a speed with its validity flag and a status, all nullable and null by
 * default, for Moshi and Parcelable.
 */
package com.tortario.network.hue.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Dynamics(

	@Json(name = "status_values")
	val statusValues: List<String?>? = null,

	@Json(name = "speed_valid")
	val speedValid: Boolean? = null,

	@Json(name = "speed")
	val speed: Float? = null,

	@Json(name = "status")
	val status: String? = null
) : Parcelable
