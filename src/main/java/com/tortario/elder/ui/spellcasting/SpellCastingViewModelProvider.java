package com.tortario.elder.ui.spellcasting;

import dagger.internal.d;

public final class SpellCastingViewModelProvider implements javax.inject.a {
    public static String getKey() {
        // The key is derived only from SpellCastingViewModelName's string, so changing that string
        // changes the key.
        return d.d(SpellCastingViewModelName.getClassName());
    }
}
