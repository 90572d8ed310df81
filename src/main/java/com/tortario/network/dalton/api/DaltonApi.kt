/*
 * Declares the Retrofit endpoints for creating profiles, logging in, resending consent emails,
 * managing identities, reading, updating and deleting the user, and refreshing the auth token.
 * Each endpoint returns a kotlinx Flow rather than a Call, so the Retrofit instance needs a call
 * adapter that produces Flows. The paths have no leading slash, so Retrofit resolves them relative
 * to the base URL's path. DaltonInterceptor reads the nested ResponseCode to decide when a reply
 * ends the session.
 */
package com.tortario.network.dalton.api

import com.tortario.network.dalton.model.CreateProfileReponse
import com.tortario.network.dalton.model.CreateProfileRequest
import com.tortario.network.dalton.model.Identity
import com.tortario.network.dalton.model.IdentityRequest
import com.tortario.network.dalton.model.LoginReponse
import com.tortario.network.dalton.model.MultiIdentityRequest
import com.tortario.network.dalton.model.ResendConsentEmailRequest
import com.tortario.network.dalton.model.UpdateUserNamesRequest
import com.tortario.network.dalton.model.User
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface DaltonApi {

    companion object {
        const val IDENTITY_TYPE_EMAIL = "EMAIL"
        const val IDENTITY_TYPE_INTERNAL = "_INTERNAL"
    }

    @Headers("Content-Type: application/json")
    @POST("2/user")
    fun createProfile(@Body createProfileRequest: CreateProfileRequest): Flow<CreateProfileReponse>

    /**
     * Unlike createProfile, the result is wrapped in Response, so the caller can read the status
     * code and headers as well as the parsed body.
     */
    @Headers("Content-Type: application/json")
    @POST("2/user/login")
    fun login(@Body identityRequest: IdentityRequest): Flow<Response<LoginReponse>>

    @Headers("Content-Type: application/json")
    @POST("1/elderwand/consent/resend")
    fun resendConsentCodeEmail(@Body resendConsentEmailRequest: ResendConsentEmailRequest):
            Flow<ResponseBody>

    @Headers("Content-Type: application/json")
    @POST("1/identity")
    fun createIdentity(@Body multiIdentityRequest: MultiIdentityRequest): Flow<ResponseBody>

    @GET("1/user")
    @Headers("Content-Type: application/json")
    fun getUser(): Flow<User>

    @Headers("Content-Type: application/json")
    @POST("1/user/profile")
    fun updateProfile(@Body request: UpdateUserNamesRequest): Flow<User>

    /**
     * The result is Unit, so a caller learns only whether the call succeeded, not anything in the
     * reply body.
     */
    @DELETE("1/user/core")
    @Headers("Content-Type: application/json")
    fun deleteUserAccount(): Flow<Unit>

    /**
     * The list type is nullable, so collectors must handle a null list as well as an empty one.
     */
    @GET("1/identity/identities")
    @Headers("Content-Type: application/json")
    fun getIdentities(): Flow<List<Identity>?>

    @Headers("Content-Type: application/json")
    @POST("1/user/refresh_authtoken")
    fun refreshAuthToken(): Flow<ResponseBody>

    // Status codes that make the interceptor invalidate the user session.
    enum class ResponseCode(val code: Int) {
        // This is the only listed code, and DaltonInterceptor compares response.code against it.
        UNAUTHORIZED(401)
    }

}
