package com.tortario.elder.base;

/** Injects members into a {@link PortraitActivity}. */
public interface ActivityInjector {
    /**
     * BaseHiltActivity calls this at most once per instance.
     */
    void injectActivity(final PortraitActivity activity);
}
