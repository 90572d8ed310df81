/*
 * Injects a duel welcome fragment through Hilt. The first attach lazily builds a wrapper context
 * bound to this fragment, then passes the fragment once to the DuelWelcomeFragmentComponent from
 * generatedComponent(). getContext returns that wrapper, and onGetLayoutInflater clones its
 * inflater into a fragment-wrapped context so inflated views see the component. Both onAttach
 * overloads share the componentContext and injected fields and follow the same order: superclass,
 * wrapper, injection.
 */
package com.tortario.elder.ui.duel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.tortario.elder.base.WandBaseFragment;

import kotlin.jvm.functions.Function3;

// Wraps the fragment context for Hilt and injects the fragment once it is attached.
public abstract class HiltDuelWelcomeFragmentBase<B extends ViewBinding> extends WandBaseFragment<B> {
  /**
   * Created on first use and never cleared by this class.
   */
  public ContextWrapper componentContext;

  /**
   * Read with the wrapper; when true, getContext still returns the wrapper with no host context.
   */
  public boolean disableGetContextFix;

  public boolean injected = false ;

  public HiltDuelWelcomeFragmentBase(
      Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends B> inflater) {
    super(inflater);
  }

  private void initComponentContext() {
    if (componentContext == null) {
      // Only the first call gets here, so both fields keep the values from the first host context.
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // If no host context is present and the flag is false, this returns null rather than the stale
    // wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public void injectIfNeeded() {
    if (!injected) {
      // Set before injecting so that repeated attaches run inject only once.
      injected = true;
      ((DuelWelcomeFragmentComponent) ((dagger.hilt.internal.GeneratedComponentManager) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent())
          .inject((DuelWelcomeFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here see a context wrapped around this fragment.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // The first attach passes with no wrapper yet; a re-attach to a different activity fails with
    // the message below.
    dagger.hilt.internal.Preconditions.checkState(
        contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectIfNeeded();
  }
}
