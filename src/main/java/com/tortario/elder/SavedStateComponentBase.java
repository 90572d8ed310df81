package com.tortario.elder;

/**
 * Lists Hilt interfaces only and adds no injector methods.
 */
public abstract class SavedStateComponentBase implements dagger.hilt.android.components.e, dagger.hilt.android.internal.lifecycle.c.c_2, dagger.hilt.internal.a { }
