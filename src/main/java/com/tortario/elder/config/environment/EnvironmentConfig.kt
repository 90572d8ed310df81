package com.tortario.elder.config.environment

import com.tortario.common.config.ApiConfig
import java.util.Locale

/**
 * The production environment. The LifX and Hue hosts keep ApiConfig's defaults. The API key, which
 * also signs the XP event tokens, is read from the system property "mcw.api.key".
 */
class EnvironmentConfig : ApiConfig {
    override val userAgent: String
        get() = "MagicCasterWand Android"
    override val localeTag: String
        get() = Locale.getDefault().toLanguageTag()
    override val timeoutMillis: String
        get() = "30000"
    override val isDebugMode: Boolean
        get() = false
    override val apiKey: String
        get() = System.getProperty(API_KEY_PROPERTY, DEFAULT_API_KEY)

    companion object {
        const val API_KEY_PROPERTY = "mcw.api.key"
        const val DEFAULT_API_KEY = "mcw-local-api-key"
    }
}
