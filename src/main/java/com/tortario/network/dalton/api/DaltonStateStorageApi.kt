/*
 * Declares GET, PUT and DELETE calls on the single 1/state path, each returning a Flow of a
 * Retrofit Response so that callers see status codes. Because the path contains a "state" segment,
 * DaltonInterceptor does not invalidate the session on a 401 from these calls.
 */
package com.tortario.network.dalton.api

import com.tortario.network.dalton.model.StateStorage
import kotlinx.coroutines.flow.Flow
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT

interface DaltonStateStorageApi {

    companion object {
        const val NO_SAVED_STATE_FOR_USER = 424
    }

    @Headers("Content-Type: application/json")
    @GET("1/state")
    fun getStorage(): Flow<Response<StateStorage>>

    @Headers("Content-Type: application/json")
    @PUT("1/state")
    fun overwriteStorage(@Body stateStorage: StateStorage): Flow<Response<Void>>

    @Headers("Content-Type: application/json")
    @DELETE("1/state")
    fun deleteStorage(): Flow<Response<Void>>
}
