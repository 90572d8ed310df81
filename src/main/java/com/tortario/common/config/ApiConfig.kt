/*
 * Declares configuration values read elsewhere. The three URLs and writeKey have default getters,
 * so implementers must supply only the remaining five properties.
 */
package com.tortario.common.config

interface ApiConfig {
    val userAgent: String
    val apiBaseUrl: String
        get() = "https://api.lifx.com/v1/"
    val cloudUrl: String
        get() = "https://cloud.lifx.com/"
    val discoveryUrl: String
        get() = "https://discovery.meethue.com"
    val localeTag: String
    val timeoutMillis: String
    val isDebugMode: Boolean
    val apiKey: String
    /** Segment's write key for this build's analytics source. */
    val writeKey: String
        get() = "elder-android"
}
