/*
 * Turns a possibly null ApiError into display text, using the error_unknown string when the
 * ApiError or the property being read is null. getErrorFor reads the error property, while
 * getErrorMessage reads message.
 */
package com.tortario.network.dalton.model

import android.content.Context
import com.tortario.network.R

fun getErrorFor(apiError: ApiError?, context: Context): String {
    return apiError?.error ?: context.getString(R.string.error_unknown)
}

fun ApiError?.getErrorMessage(context: Context): String {
    return this?.message ?: context.getString(R.string.error_unknown)
}
