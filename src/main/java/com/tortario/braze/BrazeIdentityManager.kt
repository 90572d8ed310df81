/*
 * Sets up the Braze SDK from app settings and switches its current user. configureBraze passes the
 * relay flag and label from AppSettings into the config builder, and changeIdentity looks up the
 * Braze instance to change the user.
 */
package com.tortario.braze

import javax.inject.Inject
import android.app.Application
import android.content.Context
import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.tortario.common.config.AppSettings

class BrazeIdentityManager @Inject constructor(private val application: Application, private val context: Context, private val firebaseConfig: AppSettings) {

    fun configureBraze() {
        val brazeConfig =
            BrazeConfig.Builder()
                .setIsFirebaseCloudMessagingRegistrationEnabled(firebaseConfig.featureBrazeRelay)
                .setFirebaseCloudMessagingSenderIdKey(firebaseConfig.label)
                .build()
        Braze.configure(context, brazeConfig)
    }


    fun changeIdentity(userId: String?) {
        timber.log.Timber.d("Changing Braze identity with userId: $userId")
        // A null userId is still logged but leaves the current Braze user unchanged.
        userId?.let {
            Braze.getInstance(application.applicationContext).changeUser(userId)
        }
    }
}
