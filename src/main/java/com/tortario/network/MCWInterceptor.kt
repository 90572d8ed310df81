/*
 * OkHttp interceptor that copies each request, adds an app-id header from AppConfig, and passes
 * the copy down the chain.
 */
package com.tortario.network

import com.tortario.common.config.AppConfig
import okhttp3.Interceptor
import okhttp3.Response

class MCWInterceptor(
    private val appConfig: AppConfig,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val httpUrl = originalRequest.url.newBuilder()
        // add appends rather than replaces, so a request that already has app-id ends up with two
        // values.
        val newHeaders = originalRequest.headers.newBuilder().add("app-id", appConfig.appId)
            .build()

        val newRequest =
            originalRequest.newBuilder()
                .url(httpUrl.build())
                .headers(newHeaders)
                .build()
        return chain.proceed(newRequest)
    }
}
