/*
 * Holds a login reply parsed by Moshi: an optional sbpTokenResp string, a required auth token and
 * the user.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginReponse(
    @Json(name = "sbpTokenResp") val sbpToken: String? = null,
    @Json(name = "authToken") val authToken: String,
    @Json(name = "user") val user: User
)
