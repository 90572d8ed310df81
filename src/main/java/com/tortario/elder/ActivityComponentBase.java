/*
 * Dagger Hilt base for the activity-scoped component: one object that serves as the injector for
 * each listed activity and as the Hilt activity component and entry points.
 */
package com.tortario.elder;

import com.tortario.elder.base.ActivityInjector;
import com.tortario.elder.ui.HomeActivityInjector;
import com.tortario.elder.ui.auth.AuthActivityInjector;
import com.tortario.elder.ui.debug.DebugActivityInjector;
import com.tortario.elder.ui.devices.LifXLoginActivityInjector;
import com.tortario.elder.ui.duel.DuelActivityComponent;
import com.tortario.elder.ui.ollivanders.OllivandersActivityInjector;
import com.tortario.elder.ui.splash.RoutingActivityInjector;
import com.tortario.elder.ui.tutorial.TutorialActivityInjector;

/**
 * Besides the app's activity injectors, it is the entry point for default view-model factories,
 * view-model creation and building fragment components.
 */
public abstract class ActivityComponentBase implements ActivityInjector, HomeActivityInjector, AuthActivityInjector, DebugActivityInjector, LifXLoginActivityInjector, DuelActivityComponent, OllivandersActivityInjector, RoutingActivityInjector, TutorialActivityInjector, dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent { }
