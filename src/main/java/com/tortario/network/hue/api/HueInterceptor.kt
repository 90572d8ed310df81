/*
 * Rewrites each outgoing OkHttp request to reach the bridge held by HueBridgeSessionManager. The
 * text "localhost" in the URL becomes the bridge's internal IP address, and the bridge username
 * goes into the hue-application-key header.
 */
package com.tortario.network.hue.api

import com.tortario.network.hue.HueBridgeSessionManager
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HueInterceptor(
    private val hueBridgeSessionManager: HueBridgeSessionManager
): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()

        val originalUrl = original.url.toString()
        // String.replace swaps every occurrence of "localhost" in the whole URL, including the
        // path and query, not just the host.
        val url = originalUrl.replace("localhost", hueBridgeSessionManager.getHueBridge()?.internalIPAddress ?: "")

        // header() replaces any existing hue-application-key value rather than adding a second
        // one; getHueBridge() is read again here.
        val requestBuilder: Request.Builder = original.newBuilder().url(url)
            .header("hue-application-key", hueBridgeSessionManager.getHueBridge()?.username ?: "")

        val request: Request = requestBuilder.build()
        return chain.proceed(request)
    }
}
