package com.tortario.common.config

/**
 * No member has a default, so implementers supply all three.
 */
interface AppSettings {
    val isFeatureEnabled: Boolean
    val label: String
    val featureBrazeRelay: Boolean
}
