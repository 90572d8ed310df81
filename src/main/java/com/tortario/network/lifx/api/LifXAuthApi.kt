/*
 * Declares the Retrofit POST to oauth/token, which sends the access-token request body as JSON and
 * emits the granted OAuth2 token as a flow.
 */
package com.tortario.network.lifx.api

import com.tortario.network.lifx.model.OAuth2AccessToken
import com.tortario.network.lifx.oauth2.LifXAccessTokenBody
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface LifXAuthApi {


    @Headers("Content-Type: application/json")
    @POST("oauth/token")
    fun grantNewAccessToken(@Body bodyLifX:LifXAccessTokenBody): Flow<OAuth2AccessToken>

}
