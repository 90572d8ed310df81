package com.tortario.network.dalton.model

import com.squareup.moshi.Json

/**
 * Asks the account service to send the consent email to this parent address again.
 */
data class ResendConsentEmailRequest(
    @Json(name = "parentEmail") val parentEmail: String
)
