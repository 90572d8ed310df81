package com.tortario.elder.ui.profile.patronus;

/** Injects a PatronusDetailFragment from the Hilt component. */
public interface PatronusDetailInjector {
    /**
     * Called at most once per fragment, from PatronusDetailFragmentBase.injectIfNeeded.
     */
    void inject(PatronusDetailFragment modelObject);
}
