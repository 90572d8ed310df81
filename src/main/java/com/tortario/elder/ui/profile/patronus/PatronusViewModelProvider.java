/*
 * Returns PatronusViewModelName's class name as a key, passed through Dagger's provides null
 * check.
 */
package com.tortario.elder.ui.profile.patronus;

import dagger.internal.Preconditions;

public final class PatronusViewModelProvider {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(PatronusViewModelName.getClassName());
    }
}
