package com.tortario.elder.ui.spellcasting;

/**
 * Injects a SpellDetailFragment from the Hilt component.
 */
public interface SpellDetailInjector {
    /**
     * Called at most once per fragment, from SpellDetailFragmentBase.injectIfNeeded.
     */
    void inject(SpellDetailFragment modelObject);
}
