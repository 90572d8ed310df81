/*
 * Holds optional settings for a light change request, and each field defaults to null, so callers
 * set only what they change.
 */
package com.tortario.network.lifx.model

data class LifXBody(
    val power: String? = null,
    val color: String? = null,
    val brightness: Double? = null,
    val duration: Double? = null,
    val infrared: Double? = null,
    val period: Double? = null,
    val cycles: Double? = null,
    val power_on: Boolean? = null,
    val fast: Boolean? = null,
)
