package com.tortario.network.dalton.model

import com.squareup.moshi.Json

/**
 * The state the state storage service keeps for a user: the storage keys of the chosen house and
 * patronus. An empty key means nothing chosen; a 424 answer (no saved state) is read as
 * StateStorage().
 */
data class StateStorage(
    @Json(name = "house") val house: String = "",
    @Json(name = "patronus") val patronus: String = ""
)
