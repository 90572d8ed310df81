package com.tortario.network.lifx.oauth2

import java.net.URL
import java.net.URLDecoder

/**
 * Reads the parts of an OAuth2 redirect.
 */
class OAuth2Utils {

    /**
     * The authorisation code of the redirect's query ("...?code=XYZ&state=..."), or null when it
     * has none.
     */
    fun obtainURLCode(url: URL): String? = url.query
        ?.split("&")
        ?.map { it.split("=", limit = 2) }
        ?.firstOrNull { it[0] == "code" && it.size == 2 }
        ?.let { URLDecoder.decode(it[1], "UTF-8") }
}
