/*
 * Holds the reply body of createProfile. Both properties are non-null, so Moshi's generated
 * adapter throws when authToken or user is missing or null in the reply.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateProfileReponse (
    @Json(name = "authToken")
    val authToken: String,

    @Json(name = "user")
    val user: User
)
