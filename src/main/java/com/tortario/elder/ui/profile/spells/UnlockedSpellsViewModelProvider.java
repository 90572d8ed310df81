/*
 * Supplies UnlockedSpellsViewModelName's class name as a key, passed through Dagger's provides
 * null check.
 */
package com.tortario.elder.ui.profile.spells;

public final class UnlockedSpellsViewModelProvider {
    public static String getKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(UnlockedSpellsViewModelName.getClassName());
    }

}
