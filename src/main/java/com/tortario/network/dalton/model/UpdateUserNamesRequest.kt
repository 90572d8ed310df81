package com.tortario.network.dalton.model

import com.squareup.moshi.Json

/**
 * Both names are sent, even when only one of them changed.
 */
data class UpdateUserNamesRequest(
    @Json(name = "firstName") val firstName: String,
    @Json(name = "lastName") val lastName: String
)
