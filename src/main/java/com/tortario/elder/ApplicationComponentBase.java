package com.tortario.elder;

/**
 * Carries AppInjector, which BaseApplication.inject() casts its component to.
 */
public abstract class ApplicationComponentBase implements AppInjector, dagger.hilt.android.flags.a.a_2, dagger.hilt.android.internal.managers.b.b_2, dagger.hilt.android.internal.managers.g.a, dagger.hilt.internal.a { }
