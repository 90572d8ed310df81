/*
 * The body of a create-profile request. Only firstName is required; the other three fields default
 * to null when they are absent.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateProfileRequest(
    @Json(name = "firstName")
    val firstName: String,
    @Json(name = "lastName")
    val lastName: String? = null,
    @Json(name = "emailAddress")
    val emailAddress: String? = null,
    @Json(name = "attributes")
    val attributes: ProfileAttributes? = null
)
