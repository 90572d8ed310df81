/*
 * Adds a Bearer Authorization header, built from the stored LifX token, to each outgoing request
 * before passing it down the OkHttp chain.
 */
package com.tortario.network.lifx.api

import com.tortario.network.lifx.LifXSessionManager
import okhttp3.Interceptor
import okhttp3.Response

internal class LifXInterceptor(
    private val lifXSessionManager: LifXSessionManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val tokenAuth = lifXSessionManager.getLifXAccessToken()
        val request = chain.request().newBuilder()
            .header("Authorization", "Bearer " + tokenAuth?.accessToken).build()
        return chain.proceed(request)
    }


}
