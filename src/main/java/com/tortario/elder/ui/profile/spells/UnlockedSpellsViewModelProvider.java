package com.tortario.elder.ui.profile.spells;

public final class UnlockedSpellsViewModelProvider implements javax.inject.a {
    public static String getKey() {
        // The key is derived only from UnlockedSpellsViewModelName's string, so changing that
        // string changes the key.
        return dagger.internal.d.d(UnlockedSpellsViewModelName.getClassName());
    }

}
