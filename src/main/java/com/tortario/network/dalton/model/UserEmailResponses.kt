/*
 * Data holder for one optional email address read from the emailAddress key.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserEmailResponses(

    @Json(name = "emailAddress")
    val emailAddress: String? = null
)
