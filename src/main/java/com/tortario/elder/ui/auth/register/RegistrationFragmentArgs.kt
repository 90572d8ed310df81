/*
 * Holds the one required argument for the registration screen, maturityDate, and rebuilds it from
 * a navigation Bundle. fromBundle checks that the key is present, that DateTime can be stored in a
 * Bundle, and that the stored value is non-null. It throws at the first check that fails.
 */
package com.tortario.elder.ui.auth.register

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.joda.time.DateTime

data class RegistrationFragmentArgs(
    val maturityDate: DateTime
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegistrationFragmentArgs {
            bundle.classLoader = RegistrationFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("maturity_date")) {
                throw IllegalArgumentException("Required argument \"maturity_date\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(DateTime::class.java) &&
                !Serializable::class.java.isAssignableFrom(DateTime::class.java)
            ) {
                throw UnsupportedOperationException(DateTime::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A missing key was already rejected above, so a null here means the key was stored
            // with a null value.
            val maturityDate = bundle.get("maturity_date") as DateTime?
                ?: throw IllegalArgumentException("Argument \"maturity_date\" is marked as non-null but was passed a null value.")
            return RegistrationFragmentArgs(maturityDate)
        }
    }
}
