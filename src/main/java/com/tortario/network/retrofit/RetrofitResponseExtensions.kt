package com.tortario.network.retrofit

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.tortario.network.dalton.model.ApiError
import com.tortario.network.dalton.model.ApiErrors

import java.nio.charset.Charset

import okhttp3.ResponseBody

import timber.log.Timber

/**
 * Null for a null body, an empty list or a caught parse failure; otherwise the first error.
 */
fun ResponseBody?.getApiError(): ApiError? {
    if (this != null) {
        try {
            val apiErrors = Gson().fromJson(this.getErrorString(), ApiErrors::class.java)
            return apiErrors?.apiErrorsList?.firstOrNull()
        } catch (e: JsonSyntaxException) {
            Timber.d("Exception when parsing error response")
        }
    }
    return null
}

// Reads the whole body from a clone of the buffered source, so the body itself is not consumed.
fun ResponseBody.getErrorString(): String {
    // Buffers the whole body first so the clone holds all of it.
    this.source().request(java.lang.Long.MAX_VALUE)
    val buffer = this.source().buffer.clone()
    val utf8 = Charset.forName("UTF-8")
    return buffer.readString(utf8)
}
