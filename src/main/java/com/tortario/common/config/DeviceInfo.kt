/*
 * Reads device details from the injected Application and Build constants: the country of the first
 * configured locale, the SDK level, the secure Android ID, and a display name built from
 * manufacturer and model.
 */
package com.tortario.common.config

import javax.inject.Inject
import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import android.provider.Settings
import java.util.Locale

class DeviceInfo @Inject constructor(
    private val application: Application
) {

    val countryCode: String
        get() = application.resources
            .configuration
            .locales[0]
            .country

    val osVersion: String
        get() = "Android ${Build.VERSION.SDK_INT}"

    /**
     * Upper-cases only the first character. Null or empty input yields an empty string, and text
     * that already starts upper-case is returned unchanged.
     */
    fun capitalize(s: String?): String {
        if (s.isNullOrEmpty()) {
            return ""
        }
        val first = s[0]
        return if (Character.isUpperCase(first)) {
            s
        } else {
            Character.toUpperCase(first) + s.substring(1)
        }
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String =
        Settings.Secure.getString(
            application.applicationContext.contentResolver,
            Settings.Secure.ANDROID_ID
        )

    val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // The manufacturer is dropped when the model already contains it, ignoring case, so
            // the name never repeats it.
            return if (model.lowercase(Locale.getDefault())
                    .contains(manufacturer.lowercase(Locale.getDefault()))
            ) {
                capitalize(model)
            } else {
                capitalize(manufacturer) + " " + model
            }
        }
}
