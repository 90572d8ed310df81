package com.tortario.elder.config.firebase

import com.tortario.common.config.AppSettings

/**
 * The app's Firebase settings. This build carries no Firebase project, so Firebase Cloud Messaging
 * registration through Braze stays off and there is no sender id.
 */
class FirebaseConfig : AppSettings {
    override val isFeatureEnabled: Boolean
        get() = false
    override val label: String
        get() = ""
    override val featureBrazeRelay: Boolean
        get() = false
}
