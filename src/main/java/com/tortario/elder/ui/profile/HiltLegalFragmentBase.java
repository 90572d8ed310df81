/*
 * Base for LegalFragment that gives it a Hilt component context and injects its dependencies
 * during attach. ensureComponentContext creates the wrapper from the host context once and stores
 * it, after which injectIfNeeded injects via LegalFragmentInjector one time only. getContext
 * routes context lookups through the cached wrapper, and onGetLayoutInflater builds a wrapper from
 * the inflater for inflated views.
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

public abstract class HiltLegalFragmentBase<B extends ViewBinding> extends WandBaseFragment<B> {
  /**
   * Built lazily from the host context; once set it is not rebuilt, so all callers share it.
   */
  public ContextWrapper componentContext;

  /**
   * True if the library reports the getContext fix disabled, which lets getContext return the
   * wrapper even after the host context turns null.
   */
  public boolean contextFlag;

  public boolean injected = false;

  public HiltLegalFragmentBase(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends B> bindingInflater) {
    super(bindingInflater);
  }

  /**
   * Returns the Hilt component context; null while detached unless the getContext fix is enabled.
   */
  @Override
  public Context getContext() {
    // Before any attach the flag is still false, so a fragment with no host context yields null
    // here.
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
      injected = true;
      ((LegalFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .inject((LegalFragment) UnsafeCasts.unsafeCast(this));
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
    final ContextWrapper wrapper = componentContext;
    // A wrapper left from an earlier attach must belong to the same activity, otherwise checkState
    // throws IllegalStateException.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }
}
