/*
 * A request body that wraps a required list of IdentityRequest items under the identityRequests
 * key.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultiIdentityRequest (
    @Json(name = "identityRequests") val identityRequests: List<IdentityRequest>
)
