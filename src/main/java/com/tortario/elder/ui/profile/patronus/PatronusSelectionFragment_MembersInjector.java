/*
 * Static helper that assigns an AppResources instance to a PatronusSelectionFragment's
 * androidHelper field, null included.
 */
package com.tortario.elder.ui.profile.patronus;

import com.tortario.elder.utils.AppResources;

public final class PatronusSelectionFragment_MembersInjector {
    public static void injectAndroidHelper(PatronusSelectionFragment instance, AppResources androidHelper) {
        instance.androidHelper = androidHelper;
    }
}
