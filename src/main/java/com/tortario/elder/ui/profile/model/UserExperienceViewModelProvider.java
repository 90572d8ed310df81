package com.tortario.elder.ui.profile.model;

public final class UserExperienceViewModelProvider implements javax.inject.a {
    public static String getKey() {
        // The key is derived only from UserExperienceViewModelName's string, so changing that
        // string changes the key.
        return dagger.internal.d.d(UserExperienceViewModelName.getClassName());
    }
}
