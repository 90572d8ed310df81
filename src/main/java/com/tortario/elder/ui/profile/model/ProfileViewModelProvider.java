/*
 * Supplies ProfileViewModelName's class name as a key, passed through Dagger's provides null
 * check.
 */
package com.tortario.elder.ui.profile.model;

public final class ProfileViewModelProvider {

    public static String getKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(ProfileViewModelName.getClassName());
    }
}
