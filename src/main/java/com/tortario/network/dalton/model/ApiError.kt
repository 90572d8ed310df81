/*
 * Holds one error entry with field, error and message. It carries both Gson and Moshi annotations,
 * and every property defaults to null, so a key missing from the JSON leaves that property null.
 */
package com.tortario.network.dalton.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiError (

    @SerializedName("field"  ) var field  : String? = null,
    @SerializedName("error"  ) var error  : String? = null,
    @SerializedName("message") var message: String? = null

)
