/*
 * Supplies SpellCastingViewModelName's class name as a key, passed through Dagger's provides null
 * check.
 */
package com.tortario.elder.ui.spellcasting;

import dagger.internal.Preconditions;

public final class SpellCastingViewModelProvider {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(SpellCastingViewModelName.getClassName());
    }
}
