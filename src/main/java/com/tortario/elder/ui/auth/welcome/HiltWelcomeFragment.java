/*
 * Gives a WelcomeFragment its Hilt wiring. On attach it builds a component context once around the
 * host context, then asks the component reached through GeneratedComponentManager to inject the
 * concrete fragment. initComponentContext, getContext and both onAttach overloads share
 * componentContext and disableGetContextFix, so whichever runs first with a host creates the
 * wrapper and later calls reuse it. onGetLayoutInflater hands out an inflater bound to a component
 * wrapper.
 */
package com.tortario.elder.ui.auth.welcome;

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
 * Hilt base for {@link WelcomeFragment}: wraps the fragment's context in the component context and
 * injects the fragment's members once it is attached.
 */
public abstract class HiltWelcomeFragment<B extends ViewBinding> extends WandBaseFragment<B> {

  public ContextWrapper componentContext;
  /**
   * Read from the host context when the wrapper is built; while it is still false, getContext
   * returns null whenever the fragment has no host.
   */
  public boolean disableGetContextFix;
  public boolean injected = false;

  public HiltWelcomeFragment(
      Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends B> factory) {
    super(factory);
  }

  private void initComponentContext() {
    if (componentContext == null) {
      // Uses super.getContext() rather than this.getContext(), because the override would call
      // back into this method and recurse while componentContext is still null.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix =
          FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override // androidx.fragment.app.Fragment
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public void injectIfNeeded() {
    if (!injected) {
      // Set before the component call, so an injection that throws is not retried on a later
      // attach.
      injected = true;
      ((WelcomeFragmentInjector)
              ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectWelcomeFragment(((WelcomeFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override // androidx.fragment.app.Fragment
  public void onAttach(Context context) {
    // super.onAttach runs first so that super.getContext() already returns the host when
    // initComponentContext reads it.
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
    // A wrapper left from an earlier attach must sit on this same activity; a fragment kept across
    // activity recreation fails here with an IllegalStateException.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initComponentContext();
    injectIfNeeded();
  }
}
