/*
 * A Serializable pair of an identity's id and its type, both required strings, read from and
 * written to JSON under the same names.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Identity(
    @Json(name = "id")
    val id: String,
    @Json(name = "identityType")
    val identityType: String
) : Serializable {
    override fun toString(): String = "Identity(id='$id', identityType='$identityType')"
}
