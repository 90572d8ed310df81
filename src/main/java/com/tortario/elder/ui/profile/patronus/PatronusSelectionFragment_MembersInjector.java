package com.tortario.elder.ui.profile.patronus;

import com.tortario.elder.utils.AppUtils;

public final class PatronusSelectionFragment_MembersInjector implements dagger.MembersInjector<PatronusSelectionFragment> {
    /**
     * Plain field assignment with no null check; a null argument leaves appUtils null.
     */
    public static void injectUtils(PatronusSelectionFragment instance, AppUtils androidHelper) {
        instance.appUtils = androidHelper;
    }
}
