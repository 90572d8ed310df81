/*
 * Declares the Retrofit endpoints for the bridge's CLIP v2 resources: devices, lights,
 * entertainment configurations and per-light state. Each method returns a cold Flow, so no request
 * is made until it is collected. The entertainment-area calls send a HueEntertainmentArea body and
 * decode a HueEntertainmentAreaPostResponse.
 */
package com.tortario.network.hue.api

import com.tortario.network.hue.model.HueEntertainmentArea
import com.tortario.network.hue.model.HueEntertainmentAreaPostResponse
import com.tortario.network.hue.model.HueLight
import com.tortario.network.hue.model.HueResponse
import com.tortario.network.hue.model.HueStateBody
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface HueApi {

    @GET("/clip/v2/resource/device")
    fun getDevices(): Flow<HueResponse>

    @GET("/clip/v2/resource/light")
    fun getLights(): Flow<HueLight>

    /**
     * Retrofit substitutes id into {id} and URL-encodes it, so an id containing a slash cannot
     * reach a different path.
     */
    @GET("/clip/v2/resource/entertainment_configuration/{id}")
    fun getEntertainmentArea(@Path("id") id: String): Flow<HueResponse>

    @POST("/clip/v2/resource/entertainment_configuration")
    fun createEntertainmentArea(@Body body: HueEntertainmentArea): Flow<HueEntertainmentAreaPostResponse>

    /**
     * Uses the same path as the GET, but sends the full area as a PUT body for the configuration
     * named by id.
     */
    @PUT("/clip/v2/resource/entertainment_configuration/{id}")
    fun updateEntertainmentArea(
        @Path("id") id: String,
        @Body body: HueEntertainmentArea
    ): Flow<HueEntertainmentAreaPostResponse>

    /**
     * The state body is serialised as the PUT body for the light whose id fills the path.
     */
    @PUT("/clip/v2/resource/light/{id}")
    fun changeLightStatus(
        @Path("id") id: String,
        @Body bodyHueBridge: HueStateBody
    ): Flow<HueResponse>
}
