package com.tortario.elder.ui.profile.patronus;

import dagger.internal.d;

public final class PatronusViewModelProvider implements javax.inject.a {
    public static String getKey() {
        // The key is derived only from PatronusViewModelName's string, so changing that string
        // changes the key.
        return d.d(PatronusViewModelName.getClassName());
    }
}
