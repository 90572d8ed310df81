package com.tortario.network.event.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * total is required; a missing key or null value fails parsing.
 */
@JsonClass(generateAdapter = true)
data class EventResponse(@Json(name = "total") val total: Int)
