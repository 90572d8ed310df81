/*
 * Turns a navigation argument Bundle into a typed holder for the one required maturity_date
 * DateTime. It fails fast when the argument is absent, null or of an unsupported type.
 */
package com.tortario.elder.ui.auth.register.guardian

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.joda.time.DateTime

data class GuardianRegistrationFragmentArgs(
    val maturityDate: DateTime
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GuardianRegistrationFragmentArgs {
            // The class loader is set first so the bundle can unmarshal the DateTime with this
            // app's classes.
            bundle.classLoader = GuardianRegistrationFragmentArgs::class.java.classLoader
            val __maturityDate : DateTime?
            if (bundle.containsKey("maturity_date")) {
                // DateTime must be Parcelable or Serializable to be read; otherwise this throws.
                if (Parcelable::class.java.isAssignableFrom(DateTime::class.java) ||
                        Serializable::class.java.isAssignableFrom(DateTime::class.java)) {
                    __maturityDate = bundle.get("maturity_date") as DateTime?
                } else {
                    throw UnsupportedOperationException(DateTime::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__maturityDate == null) {
                    throw IllegalArgumentException("Argument \"maturity_date\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key throws here, since there is no default value to fall back on.
                throw IllegalArgumentException("Required argument \"maturity_date\" is missing and does not have an android:defaultValue")
            }
            return GuardianRegistrationFragmentArgs(__maturityDate)
        }
    }
}
