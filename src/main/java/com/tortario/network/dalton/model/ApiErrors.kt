/*
 * Wraps the "errors" array of an error body. With Moshi's generated adapter, a missing array
 * leaves the default empty list in place.
 */
package com.tortario.network.dalton.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiErrors (

    @SerializedName("errors") var apiErrorsList : ArrayList<ApiError> = arrayListOf()

)
