/*
 * Supplies Hilt wiring for an AccioWandDevicesFragment. Once the fragment attaches, it wraps the
 * host context in a component context a single time, then has the fragment's component inject the
 * concrete subclass's members. componentContext and disableGetContextFix are shared by getContext,
 * initComponentContext and both onAttach overloads, and they are filled lazily by whichever runs
 * first. The inflater from onGetLayoutInflater is cloned into a component wrapper.
 */
package com.tortario.elder.ui.debug;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.tortario.elder.base.WandBaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function3;

/**
 * Hilt base for {@link AccioWandDevicesFragment}: wraps the fragment's context in the component
 * context and injects the fragment's members once it is attached.
 */
public abstract class HiltAccioWandDevicesFragment<B extends ViewBinding>
    extends WandBaseFragment<B> {

  public ContextWrapper componentContext;
  /**
   * Stays false until the wrapper exists, so a detached fragment's getContext returns null until
   * the flag has been read from a host.
   */
  public boolean disableGetContextFix;
  public boolean injected = false;

  public HiltAccioWandDevicesFragment(
      Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends B> factory) {
    super(factory);
  }

  private void initComponentContext() {
    if (componentContext == null) {
      // Reads the host through super.getContext(), since calling the overridden getContext here
      // would re-enter this method before componentContext is set.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix =
          FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override // androidx.fragment.app.Fragment
  public Context getContext() {
    // A detached fragment (super context null) gets null instead of a stale wrapper, unless the
    // flag read at wrapper creation disables that.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public void injectIfNeeded() {
    if (!injected) {
      // Flipped before injecting, so two attach callbacks inject only once and a failed injection
      // is not repeated.
      injected = true;
      ((AccioWandDevicesInjector)
              ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectAccioWandDevicesFragment(((AccioWandDevicesFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override // androidx.fragment.app.Fragment
  public void onAttach(Context context) {
    // The superclass attach must finish first, or initComponentContext would see a null host
    // context.
    super.onAttach(context);
    initComponentContext();
    injectIfNeeded();
  }

  @Override // androidx.fragment.app.Fragment
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
    return onGetLayoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
  }

  @Override // androidx.fragment.app.Fragment
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // An existing wrapper must resolve to the activity now attaching, otherwise an
    // IllegalStateException stops a retained fragment from reusing a wrapper tied to its old
    // activity.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initComponentContext();
    injectIfNeeded();
  }
}
