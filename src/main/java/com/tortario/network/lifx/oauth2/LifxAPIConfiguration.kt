package com.tortario.network.lifx.oauth2

import android.net.Uri

/**
 * The app's registration with the LifX cloud and the address of its login page. The login page
 * redirects to [REDIRECT_URI] with the authorisation code. The page is on the LifX cloud, or on the
 * host the system property [AUTH_URL_PROPERTY] names (as the token request, see EnvironmentAppConfig).
 */
object LifxAPIConfiguration {
    const val CLIENT_ID = "LIFX_CLIENT_ID_PLACEHOLDER"
    const val CLIENT_SECRET = "LIFX_CLIENT_SECRET_PLACEHOLDER"
    const val REDIRECT_URI = "magiccaster://callback"
    const val AUTH_URL_PROPERTY = "mcw.lifx.auth.url"
    private const val SCOPE = "remote_control:all"

    fun generateLifXLoginURL(): String = Uri.parse(System.getProperty(AUTH_URL_PROPERTY, "https://cloud.lifx.com/") + "oauth/authorize").buildUpon()
        .appendQueryParameter("client_id", CLIENT_ID)
        .appendQueryParameter("scope", SCOPE)
        .appendQueryParameter("response_type", "code")
        .appendQueryParameter("redirect_uri", REDIRECT_URI)
        .build()
        .toString()
}
