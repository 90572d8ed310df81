/*
 * Data holder with one optional attributes value, bound to the JSON key attributes and
 * Java-serializable.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class UserProfileResponseValues(

    @Json(name = "attributes")
    val attributes: ProfileAttributeValues? = null
) : Serializable
