/*
 * Dagger Hilt application component base: it injects App and exposes entry points for fragment
 * contexts, activity-retained and service component builders.
 */
package com.tortario.elder;

public abstract class ApplicationComponentBase implements AppInjector, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent { }
