package com.tortario.elder.config

import com.tortario.common.config.ApiConfig
import com.tortario.common.config.AppConfig
import com.tortario.network.lifx.oauth2.LifxAPIConfiguration

/**
 * The LifX and Hue URLs come from the environment, unless the system properties "mcw.lifx.url",
 * "mcw.lifx.auth.url" (also the LifX login page's host) and "mcw.hue.discovery.url" name others. The account, state storage and content
 * services have no fixed host: each base URL is read from a system property ("mcw.dalton.url",
 * "mcw.state.url", "mcw.elder.url"), or else is a path under "mcw.server.url", which defaults to
 * http://127.0.0.1:8080/. Every URL ends with "/", as Retrofit requires.
 */
class EnvironmentAppConfig(private val environment: ApiConfig) : AppConfig {
    override val appId: String
        get() = APP_ID
    override val elderUrl: String
        get() = serviceUrl("mcw.elder.url", "elder/")
    override val daltonUrl: String
        get() = serviceUrl("mcw.dalton.url", "dalton/")
    override val daltonStateStorageUrl: String
        get() = serviceUrl("mcw.state.url", "state/")
    override val lifXUrl: String
        get() = System.getProperty("mcw.lifx.url") ?: environment.apiBaseUrl
    override val lifXAuthUrl: String
        get() = System.getProperty(LifxAPIConfiguration.AUTH_URL_PROPERTY) ?: environment.cloudUrl
    override val hueBridgeUrl: String
        get() = System.getProperty("mcw.hue.discovery.url") ?: environment.discoveryUrl

    override fun getAppName(): String = APP_NAME

    override fun getAppVersion(): String = APP_VERSION

    private fun serviceUrl(property: String, path: String): String =
        System.getProperty(property) ?: (System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL) + path)

    companion object {
        const val SERVER_URL_PROPERTY = "mcw.server.url"
        const val DEFAULT_SERVER_URL = "http://127.0.0.1:8080/"
        const val APP_ID = "com.wb.goog.magiccasterwand"
        const val APP_NAME = "MagicCasterWand"
        const val APP_VERSION = "1.7.1"
    }
}
