/*
 * Holds an optional User and auth token together, mutable and Java-serializable.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class UserSession(
    var user:User? = null,
    var authToken :String? = null
): Serializable
