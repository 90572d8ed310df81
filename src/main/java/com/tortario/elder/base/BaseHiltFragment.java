/*
 * Gives a fragment a lazily built component and one-time member injection. Attaching the fragment
 * wraps its base context in a component-aware wrapper, then injects the fragment as a
 * ScopedFragment through the generated component cast to FragmentInjector. getContext and
 * onGetLayoutInflater both hand out wrapped contexts, so lookups and views made from this fragment
 * reach its component. The component manager is built on first use under a lock, and the wrapper
 * is built once per instance and kept after detach.
 */
package com.tortario.elder.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseHiltFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Built once by initContext and never cleared, so it also records the activity the fragment was
   * first attached to, which onAttach(Activity) checks against.
   */
  public ContextWrapper hiltContextWrapper;
  /**
   * Set only inside initContext, right after the wrapper is built, so when it is true the wrapper
   * already exists and getContext keeps returning it even after the base context has gone null.
   */
  public boolean flagEnabled;

  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
  public final Object componentManagerLock = new Object();
  /**
   * Not reset on detach, so a fragment instance is injected at most once over its whole life.
   */
  public boolean injected = false;

  /** The default constructor for {@link BaseHiltFragment}. */
  public BaseHiltFragment() {
    super();
  }

  /**
   * Constructor for subclasses of {@link BaseHiltFragment} that use a content view
   * layout resource.
   */
  public BaseHiltFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !flagEnabled) {
      return null;
    }
    initContext();
    return hiltContextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component manager of this {@link BaseHiltFragment}, creating it lazily.
   */
  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      // The second null check inside the lock stops two threads that both saw null from each
      // building a manager; the field is volatile so other threads see the finished instance.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager of this {@link BaseHiltFragment}.
   */
  public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  public final void initContext() {
    if (hiltContextWrapper == null) {
      hiltContextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      flagEnabled = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Injects this fragment as a {@link ScopedFragment}, at most once. */
  public void injectIfNeeded() {
    // Both onAttach overloads can run during one attach, so this flag turns the second call into a
    // no-op.
    if (!injected) {
      injected = true;
      ((FragmentInjector) generatedComponent()).injectFragment((ScopedFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater over a wrapped context so views inflated for this fragment resolve
    // against its component.
    return inflater
        .cloneInContext(
            dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment must not be attached again to a different activity.
    dagger.hilt.internal.Preconditions.checkState(
        hiltContextWrapper == null
            || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(hiltContextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }
}
