/*
 * Adds Hilt member injection and a component-aware context to a fragment built on BindingFragment.
 * Either onAttach overload wraps the host context once, caches it in componentContext, and injects
 * once through the GuardianConsentStatusFragmentInjector from the generated component. getContext
 * serves that cached wrapper, onGetLayoutInflater wraps each inflater the same way, and the
 * Activity overload rejects attaching to a different activity.
 */
package com.tortario.elder.ui.auth.register.guardian;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.tortario.elder.base.BindingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function3;

public abstract class GuardianConsentStatusFragmentBase<B extends ViewBinding>
    extends BindingFragment<B> {
  /**
   * Built from the host context the first time it is needed and kept for the instance's life,
   * since nothing here resets it.
   */
  public ContextWrapper componentContext;

  /**
   * Copied from FragmentGetContextFix when the wrapper is built; when true, getContext keeps
   * returning the wrapper after the host context has gone null.
   */
  public boolean contextReady;

  /**
   * Set before injection runs, so any repeat attach or direct call skips it, even if the first
   * attempt threw.
   */
  public boolean injected5 = false;

  public GuardianConsentStatusFragmentBase(
      Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends B> inflate) {
    super(inflate);
  }

  // Hands out the Hilt-wrapped context instead of the raw one.
  @Override
  public Context getContext() {
    // Example: before the first attach, the host context is null and contextReady is false, so
    // null is returned without building a wrapper.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void injectIfNeeded() {
    if (!injected5) {
      injected5 = true;
      // Throws ClassCastException unless this instance implements GeneratedComponentManager and is
      // a GuardianConsentStatusFragment.
      GuardianConsentStatusFragmentInjector injector = (GuardianConsentStatusFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent();
      injector.inject(((GuardianConsentStatusFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Cloned so views inflated here use the context from FragmentComponentManager.createContextWrapper, not the raw inflater's.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before ensureComponentContext fills the field, so the check only bites on a later
    // attach; it fails when FragmentComponentManager.findActivity of the cached wrapper is not this activity.
    ContextWrapper wrappedActivity = componentContext;
    Preconditions.checkState(
        wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained."
    );
    ensureComponentContext();
    injectIfNeeded();
  }
}
