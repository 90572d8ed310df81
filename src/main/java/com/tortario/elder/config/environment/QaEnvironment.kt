package com.tortario.elder.config.environment

import com.tortario.common.config.ApiConfig
import java.util.Locale

/**
 * The QA environment: the same settings as EnvironmentConfig, in debug mode. It is not a subclass
 * of EnvironmentConfig, so a type check tells the two apart.
 */
class QaEnvironment : ApiConfig {
    override val userAgent: String
        get() = "MagicCasterWand Android QA"
    override val localeTag: String
        get() = Locale.getDefault().toLanguageTag()
    override val timeoutMillis: String
        get() = "30000"
    override val isDebugMode: Boolean
        get() = true
    override val apiKey: String
        get() = System.getProperty(EnvironmentConfig.API_KEY_PROPERTY, EnvironmentConfig.DEFAULT_API_KEY)
}
