/*
 * Base for ChooseHouseFragment that turns the host context into a Hilt component context and
 * performs field injection when attached. On attach, ensureComponentContext builds the wrapper
 * once and injectIfNeeded casts the fragment's component to ChooseHouseFragmentInjector and
 * injects; the injected flag makes this a one-time step. getContext returns that wrapper for later
 * lookups, while onGetLayoutInflater builds a separate wrapper around its inflater.
 */
package com.tortario.elder.ui.profile;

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
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function3;

public abstract class HiltChooseHouseFragmentBase<B extends ViewBinding> extends WandBaseFragment<B> {
  /**
   * Stays null until the first attach or getContext call that passes the host check, then is
   * reused and never cleared here.
   */
  public ContextWrapper componentContext;

  public boolean contextFlag;

  public boolean injected = false;

  public HiltChooseHouseFragmentBase(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends B> bindingInflater) {
    super(bindingInflater);
  }

  /**
   * Returns the Hilt component context; null while detached unless the getContext fix is enabled.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextFlag) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read from the host context at wrapper creation, so the flag reflects the fix setting seen
      // when the wrapper was first built.
      contextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void injectIfNeeded() {
    if (!injected) {
      // Marking before injecting keeps a repeat call from injecting twice.
      injected = true;
      ((ChooseHouseFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .inject((ChooseHouseFragment) UnsafeCasts.unsafeCast(this));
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
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captured before ensureComponentContext so the activity check only applies to a wrapper from
    // an earlier attach.
    final ContextWrapper wrapper = componentContext;
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }
}
