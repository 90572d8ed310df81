package com.tortario.common.config

/**
 * Base URLs of the backend APIs and the app identity sent in request headers. Implementers supply
 * every member.
 */
interface AppConfig {
    val appId: String
    val elderUrl: String
    val daltonUrl: String
    val daltonStateStorageUrl: String
    val lifXUrl: String
    val lifXAuthUrl: String
    val hueBridgeUrl: String

    fun getAppName(): String

    fun getAppVersion(): String
}
