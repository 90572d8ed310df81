/*
 * Holds three optional profile attributes as raw strings, with constants that match their JSON
 * keys.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ProfileAttributeValues(
    @Json(name = "dateOfMaturity") val dateOfMaturity: String? = null,
    @Json(name = "parentEmail") val parentEmail: String? = null,
    @Json(name = "consentGranted") val consentGranted: String? = null
) : Serializable {

    companion object {
        const val ATT_DATE_OF_MATURITY = "dateOfMaturity"
        const val ATT_PARENT_EMAIL = "parentEmail"
        const val ATT_CONSENT_GRANTED = "consentGranted"
    }

    /**
     * This is null when consentGranted is absent. Otherwise it is true only for a case-insensitive
     * "true": "TRUE" gives true and "yes" gives false.
     */
    val consentGrantedValue: Boolean?
        get() = consentGranted?.lowercase()?.equals("true")

}
