/*
 * Dagger Hilt view-model component base that also serves as the entry point for view-model
 * factories.
 */
package com.tortario.elder;

public abstract class ViewModelComponentBase implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent { }
