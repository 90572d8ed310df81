/*
 * Data holder wrapping one optional UserProfileResponseValues under the JSON key ewa,
 * Java-serializable.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class UserProfileResponses(

    @Json(name = "ewa")
    val ewa: UserProfileResponseValues? = null
) : Serializable
