/*
 * Base for AboutFragment that supplies a Hilt component context and runs field injection while the
 * fragment attaches. Either onAttach overload creates the context wrapper once, keeps it in
 * componentContext, and then injects through AboutFragmentInjector. getContext hands out that
 * cached wrapper, while onGetLayoutInflater clones its inflater with a fresh wrapper built from
 * the inflater, so inflated views resolve against the fragment's component rather than the bare
 * host.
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

public abstract class HiltAboutFragmentBase<B extends ViewBinding> extends WandBaseFragment<B> {
  /**
   * Created lazily from the host context on first use and never replaced, so every later caller
   * sees the same wrapper.
   */
  public ContextWrapper componentContext;

  /**
   * Holds whether the library reports the getContext fix as disabled; when true, getContext still
   * returns the cached wrapper after the host context is gone.
   */
  public boolean contextFlag;

  public boolean injected = false;

  public HiltAboutFragmentBase(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends B> bindingInflater) {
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
      // Flipped before the inject call so repeated attaches inject only once.
      injected = true;
      ((AboutFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .inject((AboutFragment) UnsafeCasts.unsafeCast(this));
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
    // Compares the old wrapper's activity before ensureComponentContext runs; reattaching to a
    // different activity throws IllegalStateException.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }
}
