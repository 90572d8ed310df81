/*
 * Holds one bridge's network details, read from JSON by the keys named below, plus a username and
 * clientKey that can be set afterward; every field defaults to an empty string.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HueBridge(
    @Json(name = "id") val id: String = "",
    @Json(name = "internalipaddress") val internalIPAddress: String = "",
    @Json(name = "macaddress") val macAddress: String = "",
    @Json(name = "port") val port: String = "",
    @Json(name = "name") val name: String = "",
    var username: String = "",
    var clientKey: String = ""
)
