/*
 * An OkHttp interceptor that adds a client-application header to every request, plus an
 * Authorization header when the session has a token, and then inspects the reply. A 401 from any
 * URL without a "login" or "state" path segment makes it call SessionManager.invalidateUserSession
 * with the status code as text. The response itself is always returned unchanged to the caller.
 */
package com.tortario.network.dalton.api

import javax.inject.Inject
import com.tortario.common.config.AppConfig
import com.tortario.common.config.DeviceInfo
import com.tortario.network.session.SessionManager
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class DaltonInterceptor @Inject constructor(
    private val sessionManager: SessionManager,
    private val deviceHelper: DeviceInfo,
    private val appConfig: AppConfig
) :
    Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val url = request.url
        val httpUrlBuilder = url.newBuilder()
        // The builder starts from the request's existing headers, so those are kept and add
        // appends to them rather than replacing them.
        val headers = request.headers.newBuilder()
        //concatenate device info here
        headers.add(HEADER_CLIENT_APPLICATION, makeClientApplicationHeader())

        //auth token may be null, if it is we avoid adding it
        sessionManager.authToken?.let {
            // The token is sent exactly as stored, and no scheme prefix is added here.
            headers.add(HEADER_AUTHORIZATION, it)
        }

        val response = chain.proceed(
            request.newBuilder()
                .url(httpUrlBuilder.build())
                .headers(headers.build()).build()
        )

        // For example, a 401 from 2/user/login or 1/state is passed back untouched, while a 401
        // from 1/user invalidates the session.
        if (!response.isSuccessful && DaltonApi.ResponseCode.UNAUTHORIZED.code == response.code &&
            !url.isLoginCall() && !url.isStateStorageCall()
        ) {
            sessionManager.invalidateUserSession(response.code.toString())
        }

        return response
    }

    /**
     * This compares whole segments, so 2/user/login matches but a segment such as loginx does not.
     */
    private fun HttpUrl.isLoginCall(): Boolean {
        this.pathSegments.forEach {
            if ("login" == it) {
                return true
            }
        }
        return false
    }

    private fun HttpUrl.isStateStorageCall(): Boolean {
        this.pathSegments.forEach {
            if ("state" == it) {
                return true
            }
        }
        return false
    }

    /**
     * The five values are joined by "|" in a fixed order, so a value that itself contains "|"
     * would shift the fields for anyone splitting the header.
     */
    internal fun makeClientApplicationHeader(): String {
        return deviceHelper.deviceName + PIPE_SEPARATOR +
                deviceHelper.osVersion + PIPE_SEPARATOR +
                appConfig.getAppName() + PIPE_SEPARATOR +
                appConfig.getAppVersion() + PIPE_SEPARATOR +
                deviceHelper.getAndroidId()
    }

    companion object {
        private const val HEADER_CONTENT_TYPE = "content-type"
        private const val CONTENT_TYPE_JSON = "application/json"
        private const val HEADER_CLIENT_APPLICATION = "x-client-application"
        private const val HEADER_AUTHORIZATION = "Authorization"
        private const val PIPE_SEPARATOR = "|"
    }
}
