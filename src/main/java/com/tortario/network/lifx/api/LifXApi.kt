/*
 * Declares the Retrofit GET endpoint that lists all lights and emits them as a flow of LifX light
 * records.
 */
package com.tortario.network.lifx.api

import com.tortario.network.lifx.model.LifXLight
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.Headers

interface LifXApi {

    @GET("lights/all")
    @Headers("Content-Type: application/json")
  fun getLights(): Flow<List<LifXLight>>

}
