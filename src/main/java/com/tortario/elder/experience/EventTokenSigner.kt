package com.tortario.elder.experience

import com.squareup.moshi.Moshi
import com.tortario.common.config.ApiConfig
import com.tortario.network.event.model.EventRequest
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject

/**
 * Signs event requests for the XP event service as compact JWTs (HS256): the payload is the
 * request's JSON and the key is the environment's API key.
 */
class EventTokenSigner @Inject constructor(private val environment: ApiConfig) {

    private val adapter = Moshi.Builder().build().adapter(EventRequest::class.java)

    /**
     * Returns "header.payload.signature", each part base64url-encoded without padding.
     */
    fun signEventRequest(eventRequest: EventRequest): String {
        val header = encode(JWT_HEADER.toByteArray(Charsets.UTF_8))
        val payload = encode(adapter.toJson(eventRequest).toByteArray(Charsets.UTF_8))
        val mac = Mac.getInstance(ALGORITHM)
        mac.init(SecretKeySpec(environment.apiKey.toByteArray(Charsets.UTF_8), ALGORITHM))
        val signature = encode(mac.doFinal("$header.$payload".toByteArray(Charsets.US_ASCII)))
        return "$header.$payload.$signature"
    }

    private fun encode(bytes: ByteArray): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    companion object {
        private const val ALGORITHM = "HmacSHA256"
        private const val JWT_HEADER = """{"alg":"HS256","typ":"JWT"}"""
    }
}
