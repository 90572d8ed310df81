/*
 * Base for WandDetailsFragment that provides a Hilt component context and runs field injection
 * during attach. The wrapper is built once from the host context and cached; injection then goes
 * through WandDetailsInjector and is guarded by the injected flag so it runs once. getContext and
 * the activity check in onAttach(Activity) use that cached wrapper, while onGetLayoutInflater
 * makes a new one from the inflater per call.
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

public abstract class HiltWandDetailsFragmentBase<B extends ViewBinding> extends WandBaseFragment<B> {
  /**
   * Used by getContext and the attach check; onGetLayoutInflater does not read it.
   */
  public ContextWrapper componentContext;

  /**
   * True when the library reports the getContext fix disabled; it then lets getContext return the
   * wrapper while the host context is null.
   */
  public boolean contextFlag;

  public boolean injected = false;

  public HiltWandDetailsFragmentBase(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends B> bindingInflater) {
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
      // Set before injecting so a repeat attach cannot run injection twice.
      injected = true;
      ((WandDetailsInjector) ((dagger.hilt.internal.GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .inject((WandDetailsFragment) UnsafeCasts.unsafeCast(this));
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
    // Only a wrapper left from an earlier attach is checked; its activity must equal the new one,
    // otherwise IllegalStateException is thrown.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }
}
