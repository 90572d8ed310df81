package com.tortario.elder.ui.spell;

/** Injects a SpellBookFragment from the Hilt component. */
public interface SpellBookInjector {
    /**
     * Called at most once per fragment, from SpellBookFragmentBase.injectIfNeeded.
     */
    void inject(SpellBookFragment modelObject);
}
