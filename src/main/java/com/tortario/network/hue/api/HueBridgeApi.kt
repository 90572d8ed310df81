/*
 * Declares one GET whose full URL is supplied per call through @Url, decoding a list of HueBridge.
 */
package com.tortario.network.hue.api

import com.tortario.network.hue.model.HueBridge
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.Url

interface HueBridgeApi {

    @GET
    fun getHueBridges(@Url anEmptyString: String): Flow<List<HueBridge>>
}
