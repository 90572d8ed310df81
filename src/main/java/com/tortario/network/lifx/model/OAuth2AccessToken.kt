/*
 * Holds an OAuth2 token response and maps its snake_case JSON keys to properties; a missing token
 * type or access token defaults to an empty string, and the other two properties default to null.
 */
package com.tortario.network.lifx.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class OAuth2AccessToken(
    @Json(name = "token_type")
    val tokenType: String = "",
    @Json(name = "access_token")
    val accessToken: String = "",
    @Json(name = "refresh_token")
    val refreshToken: String? = null,
    @Json(name = "expires_in")
    val expiresIn: Int? = null
) : Serializable
