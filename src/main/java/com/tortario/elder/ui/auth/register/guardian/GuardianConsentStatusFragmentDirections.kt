/*
 * Supplies the argument-free navigation action from the consent status screen to the home
 * activity; the constructor is private, so callers go through the companion.
 */
package com.tortario.elder.ui.auth.register.guardian

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R

class GuardianConsentStatusFragmentDirections private constructor() {
  companion object {
    public fun toHomeActivity(): NavDirections = ActionOnlyNavDirections(R.id.action_guardianConsentStatusFragment_to_homeActivity)
  }
}
