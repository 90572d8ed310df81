package com.tortario.elder;

/**
 * Service-level base. It lists Hilt interfaces only and no injector of its own.
 */
public abstract class ServiceComponentBase implements dagger.hilt.android.components.b, dagger.hilt.android.internal.managers.a.a_2, dagger.hilt.android.internal.managers.b.d, dagger.hilt.internal.a { }
