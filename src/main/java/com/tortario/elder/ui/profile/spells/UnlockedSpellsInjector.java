package com.tortario.elder.ui.profile.spells;

/** Injects an UnlockedSpellsFragment from the Hilt component. */
public interface UnlockedSpellsInjector {
    /**
     * Called at most once per fragment, from UnlockedSpellsFragmentBase.injectIfNeeded.
     */
    void inject(UnlockedSpellsFragment modelObject);
}
