package com.tortario.elder.ui.profile.model;

public final class ProfileViewModelProvider implements javax.inject.a {

    public static String getKey() {
        // The key is derived only from ProfileViewModelName's string, so changing that string
        // changes the key.
        return dagger.internal.d.d(ProfileViewModelName.getClassName());
    }
}
