/*
 * Moshi-mapped maturity check result in which three fields are required and the last three default
 * to null when their keys are absent.
 */
package com.tortario.network.elder.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.joda.time.DateTime
import org.joda.time.Instant

@JsonClass(generateAdapter = true)
data class MaturityDateResponse(
	@Json(name = "maturity_date")
	val maturityDate: Long,
	@Json(name = "birthdate")
	val birthDate: Long,
	@Json(name = "country")
	val country: String,
	@Json(name = "country_not_configured")
	val countryNotConfigured: Boolean? = null,
	@Json(name = "ip_address")
	val ipAddress: String? = null,
	@Json(name = "padding_days")
	val paddingDays: Int? = null
) {
	/**
	 * Reads maturityDate as epoch seconds, so 86400 becomes one day after the epoch in the default
	 * zone.
	 */
	val maturityDateObject: DateTime
		get() = DateTime(Instant.ofEpochSecond(maturityDate))
}
