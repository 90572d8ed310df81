/*
 * Supplies SpellBookViewModelName's class name as a key, passed through Dagger's provides null
 * check.
 */
package com.tortario.elder.ui.spell;

public final class SpellBookViewModelProvider {
    public static String getKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(SpellBookViewModelName.getClassName());
    }
}
