/*
 * Provides the HomeViewModel class name string. get() delegates to a static method that rejects
 * null through Preconditions, though the returned constant is never null.
 */
package com.tortario.elder.ui;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeViewModelClassNameFactory implements Provider {
    @Override
    public String get() {
        return provideViewModelClassName();
    }

    public static String provideViewModelClassName() {
        return Preconditions.checkNotNullFromProvides(HomeViewModelClassName.getViewModelClassName());
    }
}
