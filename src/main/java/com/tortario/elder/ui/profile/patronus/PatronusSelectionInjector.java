package com.tortario.elder.ui.profile.patronus;

/** Injects a PatronusSelectionFragment from the Hilt component. */
public interface PatronusSelectionInjector {
    /**
     * Called at most once per fragment, from PatronusSelectionFragmentBase.injectIfNeeded.
     */
    void inject(PatronusSelectionFragment modelObject);
}
