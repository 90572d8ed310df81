/*
 * Ties one Service to its list of PositionsItem entries; Moshi reads and writes it and Parcelize
 * makes it parcelable.
 */
package com.tortario.network.hue.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ServiceLocationsItem(
        @Json(name = "service")
        val service: Service,
        @Json(name = "positions")
        val positions: List<PositionsItem>
) : Parcelable
