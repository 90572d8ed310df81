/*
 * Describes a light state change for the Hue API: on/off, dimming, color and a transition time,
 * each optional and defaulting to null.
 */
package com.tortario.network.hue.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class HueStateBody(
    @Json(name = "on")
    val on:LightStatus?=null,
    @Json(name = "dimming")
    val dimming:Dimming?=null,
    @Json(name = "color")
    val color:HueColor?=null,
    @Json(name = "transitiontime")
    val duration:Long?=null
): Parcelable
