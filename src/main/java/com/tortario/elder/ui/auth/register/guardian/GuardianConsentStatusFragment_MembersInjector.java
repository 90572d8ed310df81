/*
 * Writes the given AppResources into the fragment's androidHelper field, replacing any earlier
 * value, with no null check.
 */
package com.tortario.elder.ui.auth.register.guardian;

import com.tortario.elder.utils.AppResources;

public final class GuardianConsentStatusFragment_MembersInjector {
  public static void injectAndroidHelper(GuardianConsentStatusFragment instance,
      AppResources androidHelper) {
    instance.androidHelper = androidHelper;
  }
}
