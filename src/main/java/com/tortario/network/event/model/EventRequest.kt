/*
 * Payload naming a user plus optional get and set string sets, each defaulting to null; Moshi
 * handles it through a dedicated adapter.
 */
package com.tortario.network.event.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EventRequest(@Json(name = "user") val user: String, @Json(name = "get") val get: Set<String>? = null,
                        @Json(name = "set") val set: Set<String>? = null) : Serializable
