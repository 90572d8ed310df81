package com.tortario.elder.ui.auth.register.guardian;

import com.tortario.elder.utils.AppResources;

public final class GuardianConsentStatusFragmentMembersInjector implements dagger.MembersInjector<GuardianConsentStatusFragment> {
  /**
   * Stores the AppResources argument in androidHelper, with no null check.
   */
  public static void injectPreferences(GuardianConsentStatusFragment instance,
      AppResources androidHelper) {
    instance.androidHelper = androidHelper;
  }
}
