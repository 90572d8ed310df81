package com.tortario.common.config

/**
 * Neither member has a default, so implementers supply both.
 */
interface AppSettings {
    val isFeatureEnabled: Boolean
    val label: String
}
