/*
 * Holds the list of service locations from a Hue reply, parcelable, with a list that is never
 * null.
 */
package com.tortario.network.hue.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Locations(

	@Json(name="service_locations")
	val serviceLocations: List<ServiceLocationsItem>
): Parcelable
