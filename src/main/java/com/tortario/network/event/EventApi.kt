/*
 * Retrofit endpoint posting a raw body as application/jwt to "event", answering with a
 * string-to-int map as a Flow.
 */
package com.tortario.network.event

import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface EventApi {
  @Headers("Content-Type: application/jwt")
  @POST("event")
  fun trackEvents(@Body eventRequest: RequestBody): Flow<Map<String, Int>>
}
