package com.tortario.elder.base;

/** Injects members into a {@link ScopedFragment}. */
public interface FragmentInjector {
    /**
     * BaseHiltFragment calls this at most once per instance, from injectIfNeeded().
     */
    void injectFragment(final ScopedFragment fragment);
}
