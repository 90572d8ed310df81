/*
 * Wraps the profile attribute values under the JSON key ewa. forValues stores a maturity time
 * given in epoch milliseconds as its decimal string, so 1000L becomes "1000", and leaves
 * consentGranted null.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ProfileAttributes(
    @Json(name = "ewa") val ewa: ProfileAttributeValues
) : Serializable {

    companion object {
        fun forValues(dateOfMaturityInMillisSinceEpoch: Long? = null, parentEmail: String? = null) =
            ProfileAttributes(
                ewa = ProfileAttributeValues(
                    dateOfMaturity = dateOfMaturityInMillisSinceEpoch?.toString(),
                    parentEmail = parentEmail
                )
            )
    }
}
