/*
 * Builds argument-free navigation directions from the guardian registration screen, one to the
 * consent status screen and one to the login screen, each wrapping only an action id.
 */
package com.tortario.elder.ui.auth.register.guardian

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R

class GuardianRegistrationFragmentDirections private constructor() {
    companion object {
        fun actionGuardianRegistrationFragmentToGuardianConsentStatusFragment():
                NavDirections = ActionOnlyNavDirections(R.id.action_guardianRegistrationFragment_to_guardianConsentStatusFragment)

        fun actionHelloGuardianFragmentToLoginFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_helloGuardianFragment_to_loginFragment)
    }
}
