package com.tortario.network.lifx.oauth2

import android.net.Uri

/**
 * The app's registration with the LifX cloud and the address of its login page. The login page
 * redirects to [REDIRECT_URI] with the authorisation code.
 */
object LifxAPIConfiguration {
    const val CLIENT_ID = "LIFX_CLIENT_ID_PLACEHOLDER"
    const val CLIENT_SECRET = "LIFX_CLIENT_SECRET_PLACEHOLDER"
    const val REDIRECT_URI = "magiccaster://callback"
    private const val AUTHORIZE_URL = "https://cloud.lifx.com/oauth/authorize"
    private const val SCOPE = "remote_control:all"

    fun generateLifXLoginURL(): String = Uri.parse(AUTHORIZE_URL).buildUpon()
        .appendQueryParameter("client_id", CLIENT_ID)
        .appendQueryParameter("scope", SCOPE)
        .appendQueryParameter("response_type", "code")
        .appendQueryParameter("redirect_uri", REDIRECT_URI)
        .build()
        .toString()
}
