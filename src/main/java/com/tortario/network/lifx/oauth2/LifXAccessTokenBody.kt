package com.tortario.network.lifx.oauth2

import com.squareup.moshi.Json

/**
 * Body of the OAuth2 token request (POST oauth/token) that exchanges the authorisation code the
 * LifX login page redirected with for an access token.
 */
data class LifXAccessTokenBody(
    @Json(name = "code")
    val code: String,
    @Json(name = "client_id")
    val clientId: String = LifxAPIConfiguration.CLIENT_ID,
    @Json(name = "client_secret")
    val clientSecret: String = LifxAPIConfiguration.CLIENT_SECRET,
    @Json(name = "grant_type")
    val grantType: String = "authorization_code"
)
