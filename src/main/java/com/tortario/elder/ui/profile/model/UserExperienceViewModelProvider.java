/*
 * Supplies UserExperienceViewModelName's class name as a key, passed through Dagger's provides
 * null check.
 */
package com.tortario.elder.ui.profile.model;

public final class UserExperienceViewModelProvider {
    public static String getKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(UserExperienceViewModelName.getClassName());
    }
}
