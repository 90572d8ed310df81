/*
 * Base for ProfileFragment that supplies a Hilt component context and performs field injection as
 * the fragment attaches. Each onAttach overload first ensures a single cached context wrapper and
 * then injects through ProfileFragmentInjector, skipping injection once it has run. getContext
 * returns the cached wrapper, whereas onGetLayoutInflater builds a new wrapper from the inflater
 * on each call.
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

public abstract class HiltProfileFragmentBase<B extends ViewBinding> extends WandBaseFragment<B> {
  /**
   * Made once from the host context and then reused; the activity check on reattach relies on it
   * staying set.
   */
  public ContextWrapper componentContext;

  /**
   * Set from the library's getContext fix flag; true means the wrapper is still returned while the
   * host context is null.
   */
  public boolean contextFlag;

  public boolean injected = false;

  public HiltProfileFragmentBase(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends B> bindingInflater) {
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
      contextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void injectIfNeeded() {
    if (!injected) {
      // The flag is set ahead of the inject call so nested or repeated attaches do not inject
      // again.
      injected = true;
      ((ProfileFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .inject((ProfileFragment) UnsafeCasts.unsafeCast(this));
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
    // Reattaching to another activity fails here with IllegalStateException, since the cached
    // wrapper is never rebuilt for a new host.
    final ContextWrapper wrapper = componentContext;
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }
}
