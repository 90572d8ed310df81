/*
 * A request body carrying a principal, a credential and an identity type, all three required JSON
 * strings.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdentityRequest(
    @Json(name = "principal")
    val principal: String,
    @Json(name = "credential")
    val credential: String,
    @Json(name = "identityType")
    val identityType: String
)
